// Stand-in for AdMob (Google Mobile Ads), not rebuilt: a reward; none is ever given.
package com.google.android.gms.ads.reward;

/**
 * Has no getType or getAmount, unlike the library's reward.
 */
public interface RewardItem {
}
