/*
 * Sits between the providers and the app. The three wrappers returned by the getters are created
 * once and look up the matching call* field on every event. Because of this, the app can set or
 * replace its receivers and logger on MixPushClient after providers already hold a wrapper.
 * Without an app logger, output goes to Android's Log.
 */
package com.garleno.zzwlib.push.core;

import android.content.Context;
import android.util.Log;

/**
 * Holds what the app set on MixPushClient (receivers, logger). Providers call through the
 * getters, which log and skip when the app has set nothing yet.
 */
public class MixPushHandler {
    static final String TAG = "MixPush";

    /**
     * Written by MixPushClient's setters. While one is null, the matching events are dropped.
     */
    public MixPushReceiver callPushReceiver;
    public MixPushPassThroughReceiver callPassThroughReceiver;
    public MixPushLogger callLogger;

    private final MixPushReceiver pushReceiver = new MixPushReceiver() {
        @Override
        public void onRegisterSucceed(Context context, MixPushPlatform mixPushPlatform) {
            // Only register success on the notification channel is logged before forwarding; the
            // other events pass through without a log line.
            getLogger().log(TAG, "onRegisterSucceed " + mixPushPlatform);
            if (callPushReceiver != null) {
                callPushReceiver.onRegisterSucceed(context, mixPushPlatform);
            }
        }

        @Override
        public void onNotificationMessageArrived(Context context, MixPushMessage message) {
            if (callPushReceiver != null) {
                callPushReceiver.onNotificationMessageArrived(context, message);
            }
        }

        @Override
        public void onNotificationMessageClicked(Context context, MixPushMessage message) {
            if (callPushReceiver != null) {
                callPushReceiver.onNotificationMessageClicked(context, message);
            }
        }
    };

    private final MixPushPassThroughReceiver passThroughReceiver = new MixPushPassThroughReceiver() {
        @Override
        public void onRegisterSucceed(Context context, MixPushPlatform mixPushPlatform) {
            if (callPassThroughReceiver != null) {
                callPassThroughReceiver.onRegisterSucceed(context, mixPushPlatform);
            }
        }

        @Override
        public void onReceiveMessage(Context context, MixPushMessage message) {
            if (callPassThroughReceiver != null) {
                callPassThroughReceiver.onReceiveMessage(context, message);
            }
        }
    };

    private final MixPushLogger logger = new MixPushLogger() {
        @Override
        public void log(String tag, String content, Throwable throwable) {
            if (callLogger != null) {
                callLogger.log(tag, content, throwable);
            } else {
                // Log.e also prints the throwable's stack trace; plain messages below go to Log.i.
                Log.e(tag, content, throwable);
            }
        }

        @Override
        public void log(String tag, String content) {
            if (callLogger != null) {
                callLogger.log(tag, content);
            } else {
                Log.i(tag, content);
            }
        }
    };

    public MixPushReceiver getPushReceiver() {
        return pushReceiver;
    }

    public MixPushPassThroughReceiver getPassThroughReceiver() {
        return passThroughReceiver;
    }

    public MixPushLogger getLogger() {
        return logger;
    }
}
