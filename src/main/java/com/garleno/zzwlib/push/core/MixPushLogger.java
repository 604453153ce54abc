package com.garleno.zzwlib.push.core;

/**
 * Log sink of the push core and its providers.
 */
public interface MixPushLogger {
    void log(String tag, String content, Throwable throwable);

    void log(String tag, String content);
}
