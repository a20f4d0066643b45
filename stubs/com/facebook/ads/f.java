// Stand-in for Facebook Audience Network (shortened name), not rebuilt: banner ad size; c the phone banner,
// d the taller tablet banner.
package com.facebook.ads;

public class f {
    public static final f c = new f();
    public static final f d = new f();
}
