// Stand-in for Volley's request queue (not served under this name): hands on to com.android.volley.RequestQueue.
package com.a.a;

import com.android.volley.RequestQueue;

public class n {
    private final RequestQueue queue;

    public n(RequestQueue queue) {
        this.queue = queue;
    }

    public <T> void a(m<T> request) {
        queue.add(request.request);
    }
}
