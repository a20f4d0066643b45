// Stand-in for Facebook Audience Network, not rebuilt: a load error; b() is its message.
package com.facebook.ads;

public class AdError {
    public String b() {
        return "No fill";
    }
}
