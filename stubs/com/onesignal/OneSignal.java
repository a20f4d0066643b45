// Stand-in for OneSignal (push notifications), not rebuilt: startInit(context) starts the set-up,
// inFocusDisplaying sets how a notification shows while the app is in front,
// unsubscribeWhenNotificationsAreDisabled unsubscribes when notifications are off, and init() finishes it.
// Nothing is registered.
package com.onesignal;

import android.content.Context;

public class OneSignal {
    public enum OSInFocusDisplayOption { Notification }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static class Builder {
        public Builder inFocusDisplaying(OSInFocusDisplayOption displayOption) {
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribeWhenDisabled) {
            return this;
        }

        /**
         * Does nothing, where OneSignal registers the device for push.
         */
        public void init() {}
    }
}
