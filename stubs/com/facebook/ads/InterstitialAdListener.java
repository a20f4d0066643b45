// Stand-in for Facebook Audience Network, not rebuilt: the interstitial listener; the load, error, click and
// impression callbacks come from AdListener.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
