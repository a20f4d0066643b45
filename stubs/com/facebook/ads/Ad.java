// Stand-in for Facebook Audience Network, not rebuilt: an ad (the banner AdView or an InterstitialAd), as handed
// to the listeners.
package com.facebook.ads;

public interface Ad {
}
