package com.garleno.zzwlib.push.core;

/**
 * Answer of MixPushClient.getRegisterId: the platform and its register id, or null when none came.
 */
public abstract class GetRegisterIdCallback {
    public abstract void callback(MixPushPlatform platform);
}
