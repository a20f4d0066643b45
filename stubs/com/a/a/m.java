// Stand-in for Volley's request (not served under this name): carries the served com.android.volley.Request it hands on to.
package com.a.a;

public class m<T> {
    protected com.android.volley.Request<T> request;
}
