// Stand-in for Facebook Audience Network (shortened name), not rebuilt: an ad, as handed to the banner listener.
package com.facebook.ads;

public interface a_2 {
}
