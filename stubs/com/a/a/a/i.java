// Stand-in for Volley's string request (not served under this name): hands on to com.android.volley.toolbox.StringRequest;
// subclasses give the POST params through n().
package com.a.a.a;

import com.a.a.m;
import com.a.a.o;
import com.a.a.t;
import com.android.volley.toolbox.StringRequest;
import java.util.Map;

public class i extends m<String> {
    public i(int method, String url, o.b<String> listener, o.a errorListener) {
        request = new StringRequest(method, url, listener::a, e -> errorListener.a(new t(e))) {
            @Override
            protected Map<String, String> getParams() {
                return n();
            }
        };
    }

    protected Map<String, String> n() {
        return null;
    }
}
