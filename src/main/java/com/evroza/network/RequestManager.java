package com.evroza.network;

import android.content.Context;

import com.a.a.a.j;
import com.a.a.m;
import com.a.a.n;

public class RequestManager {

    private static Context appContext;
    private static RequestManager instance;
    private n requestQueue;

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

    public n getRequestQueue() {
        if (requestQueue == null) {
            // Created lazily from the application context and then reused for every request.
            requestQueue = j.a(appContext.getApplicationContext());
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(m<T> req) {
        getRequestQueue().a(req);
    }
}
