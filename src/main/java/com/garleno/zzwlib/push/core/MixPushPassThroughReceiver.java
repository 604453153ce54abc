package com.garleno.zzwlib.push.core;

import android.content.Context;

/**
 * App side of the pass-through (data) channel.
 */
public interface MixPushPassThroughReceiver {
    void onRegisterSucceed(Context context, MixPushPlatform mixPushPlatform);

    void onReceiveMessage(Context context, MixPushMessage message);
}
