// Stand-in for Volley's error (not served under this name): wraps the com.android.volley.VolleyError it was given.
package com.a.a;

public class t extends com.android.volley.VolleyError {
    public t(Throwable cause) {
        super(cause);
    }
}
