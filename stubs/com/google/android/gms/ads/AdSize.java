// Stand-in for AdMob (Google Mobile Ads), not rebuilt: banner ad size; BANNER is the standard banner.
package com.google.android.gms.ads;

/**
 * Carries no width or height, unlike the library's sizes.
 */
public class AdSize {
    public static final AdSize BANNER = new AdSize();
}
