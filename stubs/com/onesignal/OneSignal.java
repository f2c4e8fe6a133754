// Stand-in for the OneSignal push SDK, which no registry here serves: init and the subscription
// state are kept in memory; no notification is ever received.
package com.onesignal;

import android.content.Context;

public class OneSignal {

    public enum OSInFocusDisplayOption { None, InAppAlert, Notification }

    private static boolean initialized;
    private static boolean subscribed = true;

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static void setSubscription(boolean enable) {
        subscribed = enable;
    }

    public static boolean isSubscribed() {
        return subscribed;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static class Builder {
        /**
         * The option is ignored here, while OneSignal applies it to notifications arriving while
         * the app is in focus.
         */
        public Builder inFocusDisplaying(OSInFocusDisplayOption displayOption) {
            return this;
        }

        public void init() {
            initialized = true;
        }
    }
}
