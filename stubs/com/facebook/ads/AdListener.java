// Stand-in for Facebook Audience Network, not rebuilt: the ad listener (the banner's, and the base of the
// interstitial listener); onAdLoaded, onError (failed), onAdClicked, onLoggingImpression (impression logged).
package com.facebook.ads;

public interface AdListener {
    void onAdLoaded(Ad ad);

    void onError(Ad ad, AdError error);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
