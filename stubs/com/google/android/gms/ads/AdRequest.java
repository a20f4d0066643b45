// Stand-in for AdMob (Google Mobile Ads), not rebuilt: an ad request that carries nothing. Builder.addTestDevice
// adds nothing either; DEVICE_ID_EMULATOR is the emulator's test-device id.
package com.google.android.gms.ads;

public class AdRequest {
    public static final String DEVICE_ID_EMULATOR = "emulator";

    public static class Builder {
        /**
         * Ignores the id, which the Mobile Ads library records as a test device.
         */
        public Builder addTestDevice(String testDevice) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
