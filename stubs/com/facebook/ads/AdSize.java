// Stand-in for Facebook Audience Network, not rebuilt: banner ad size; BANNER_HEIGHT_50 the phone banner,
// BANNER_HEIGHT_90 the taller tablet banner.
package com.facebook.ads;

/**
 * Carries no width or height, unlike the Audience Network sizes.
 */
public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
    public static final AdSize BANNER_HEIGHT_90 = new AdSize();
}
