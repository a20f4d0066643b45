// Stand-in for AdMob (Google Mobile Ads), not rebuilt: the rewarded video listener. The stand-in ad never calls it.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {
    void a();

    void b();

    void c();

    void d();

    void onRewardedVideoAdFailedToLoad(int errorCode);

    void e();

    void f();

    void onRewarded(RewardItem rewardItem);
}
