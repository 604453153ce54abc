package com.garleno.zzwlib.push.core;

import android.content.Context;

/**
 * App side of the notification channel: register result, arrived and clicked notifications.
 */
public abstract class MixPushReceiver {
    public abstract void onRegisterSucceed(Context context, MixPushPlatform mixPushPlatform);

    public void onNotificationMessageArrived(Context context, MixPushMessage message) {
    }

    public abstract void onNotificationMessageClicked(Context context, MixPushMessage message);
}
