// Stand-in for Facebook Audience Network, not rebuilt: an ad, as handed to the interstitial listener.
package com.facebook.ads;

public interface Ad {
}
