package com.evroza.network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

public class RequestManager {

    private static Context appContext;
    private static RequestManager instance;
    private RequestQueue requestQueue;

    private RequestManager(Context context) {
        appContext = context;
        requestQueue = getRequestQueue();
    }

    /**
     * Synchronized so that two threads calling this for the first time cannot create two
     * instances. After the first call, the context argument is ignored.
     */
    public static synchronized RequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new RequestManager(context);
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            // Created lazily from the application context and then reused for every request.
            // When the system property config.server is set (e.g. -Dconfig.server=http://127.0.0.1:8089),
            // the scheme, host and port of every request URL are replaced by it; the path stays.
            requestQueue = Volley.newRequestQueue(appContext.getApplicationContext(), new HurlStack(url -> {
                String server = System.getProperty("config.server");
                return server == null ? url : url.replaceFirst("^[a-zA-Z]+://[^/]+", server);
            }));
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        getRequestQueue().add(req);
    }
}
