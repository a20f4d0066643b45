// Stand-in for the support library's AppCompatActivity (not served under this name): a plain android.app.Activity.
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.m;

public class c extends Activity {
    /** Its fragment manager. */
    public m f() {
        return new m(getFragmentManager());
    }
}
