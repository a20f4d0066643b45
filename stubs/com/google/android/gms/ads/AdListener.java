// Stand-in for AdMob (Google Mobile Ads), not rebuilt: the ad listener of the interstitial and the banner view;
// every callback does nothing.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {}

    public void onAdOpened() {}

    public void onAdFailedToLoad(int errorCode) {}

    public void onAdClosed() {}

    public void onAdLeftApplication() {}
}
