// Stand-in for the support library's ActivityCompat (not served under this name): hands on to Activity.requestPermissions.
package android.support.v4.app;

import android.app.Activity;

public class a {
    public static void a(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
