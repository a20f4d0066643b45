// Stand-in for Volley's Response listeners (not served under this name): b = response listener, a = error listener.
package com.a.a;

public class o {
    public interface b<T> {
        void a(T response);
    }

    public interface a {
        void a(t error);
    }
}
