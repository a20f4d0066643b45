// Stand-in for AdMob (Google Mobile Ads), not rebuilt: initialising does nothing; getRewardedVideoAdInstance gives
// a rewarded video ad that never loads.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {
    /**
     * Does nothing, where the Mobile Ads library starts its services.
     */
    public static void initialize(Context context, String appId) {}

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd();
    }
}
