// Stand-in for AdMob (Google Mobile Ads), not rebuilt: a rewarded video ad that never loads and never rewards.
// loadAd answers nothing (the caller's failure callback would only load again); a() (is loaded) is false, b()
// (show) shows nothing; a/b/c(Context) (pause, resume, destroy) do nothing.
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {}

    public void loadAd(String adUnitId, AdRequest request) {}

    public boolean a() {
        return false;
    }

    public void b() {}

    public void a(Context context) {}

    public void b(Context context) {}

    public void c(Context context) {}
}
