// Stand-in for AdMob (Google Mobile Ads, shortened name), not rebuilt: the banner listener; a(int) is the
// failed load. Every callback does nothing.
package com.google.android.gms.ads;

public abstract class a_2 {
    public void a() {}

    public void a(int errorCode) {}

    public void b() {}

    public void c() {}

    public void d() {}
}
