// Stand-in for AdMob (Google Mobile Ads), not rebuilt: a rewarded video ad that never loads and never rewards.
// loadAd answers nothing (the caller's failure callback would only load again); isLoaded() is false, show()
// shows nothing; pause, resume and destroy(Context) do nothing.
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {}

    /**
     * Does nothing and calls no listener, while the library loads and reports back.
     */
    public void loadAd(String adUnitId, AdRequest request) {}

    public boolean isLoaded() {
        return false;
    }

    public void show() {}

    public void pause(Context context) {}

    public void resume(Context context) {}

    public void destroy(Context context) {}
}
