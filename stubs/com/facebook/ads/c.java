// Stand-in for Facebook Audience Network (shortened name), not rebuilt: a banner load error; b() is its message.
package com.facebook.ads;

public class c {
    public String b() {
        return "No fill";
    }
}
