// Stand-in for OneSignal (push notifications), not rebuilt: a(context) starts the set-up, a(h) sets how a
// notification shows while the app is in front, a(boolean) unsubscribes when notifications are off, and a()
// finishes it. Nothing is registered.
package com.onesignal;

import android.content.Context;

public class af {
    public enum h { Notification }

    public static Builder a(Context context) {
        return new Builder();
    }

    public static class Builder {
        public Builder a(h displayOption) {
            return this;
        }

        public Builder a(boolean unsubscribeWhenDisabled) {
            return this;
        }

        public void a() {}
    }
}
