package com.garleno.zzwlib.push.core;

/**
 * What a provider is registered for: notification messages or pass-through messages.
 */
public enum RegisterType {
    notification,
    passThrough
}
