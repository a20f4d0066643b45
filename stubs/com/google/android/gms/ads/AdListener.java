// Stand-in for AdMob (Google Mobile Ads), not rebuilt: the interstitial listener; every callback does nothing.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {}

    public void a() {}

    public void onAdFailedToLoad(int errorCode) {}

    public void onAdClosed() {}

    public void d() {}
}
