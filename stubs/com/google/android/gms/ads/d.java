// Stand-in for AdMob (Google Mobile Ads, shortened name), not rebuilt: banner ad size; a is the standard banner.
package com.google.android.gms.ads;

public class d {
    public static final d a = new d();
}
