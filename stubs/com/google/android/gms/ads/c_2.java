// Stand-in for AdMob (Google Mobile Ads, shortened name), not rebuilt: the banner ad request; builder c_2.a
// (b(device) adds a test device, a() builds), a_4 the emulator's test-device id.
package com.google.android.gms.ads;

public class c_2 {
    public static final String a_4 = "emulator";

    public static class a {
        public a b(String testDevice) {
            return this;
        }

        public c_2 a() {
            return new c_2();
        }
    }
}
