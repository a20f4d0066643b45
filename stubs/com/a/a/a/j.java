// Stand-in for Volley's toolbox (not served under this name): a new com.android.volley.RequestQueue over HurlStack.
// When the system property config.server is set (e.g. -Dconfig.server=http://127.0.0.1:8089), the scheme and host
// (and port) of every request URL are replaced by it; the path stays.
package com.a.a.a;

import android.content.Context;
import com.a.a.n;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

public class j {
    public static n a(Context context) {
        return new n(Volley.newRequestQueue(context, new HurlStack(url -> {
            String server = System.getProperty("config.server");
            return server == null ? url : url.replaceFirst("^[a-zA-Z]+://[^/]+", server);
        })));
    }
}
