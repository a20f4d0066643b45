// Stand-in for the support library's ContextCompat (not served under this name): hands on to Context.checkSelfPermission.
package android.support.v4.content;

import android.content.Context;

public class b {
    public static int b(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
