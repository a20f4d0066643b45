// Stand-in for Facebook Audience Network, not rebuilt: an interstitial that never loads; every load answers
// "no ad" (onError) on the main thread, and show() shows nothing.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {}

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // Always answers with an error, where Audience Network would load an interstitial.
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(this, new AdError()));
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void show() {}
}
