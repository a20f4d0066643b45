// Stand-in for Facebook Audience Network, not rebuilt: a load error (banner or interstitial); getErrorMessage()
// is its message.
package com.facebook.ads;

public class AdError {
    /**
     * Always returns this fixed text, unlike Audience Network, whose message describes the actual
     * error.
     */
    public String getErrorMessage() {
        return "No fill";
    }
}
