package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Pangle/CSJ ad SDK (vendor repository, not served); it has no ads: the SDK entry. start() makes it ready and answers success.
 */
public class TTAdSdk {
    private static volatile boolean ready;
    private static final TTAdManager manager = new TTAdManager();

    public static void start(Callback callback) {
        ready = true;
        callback.success();
    }

    public static boolean isSdkReady() {
        return ready;
    }

    public static TTAdManager getAdManager() {
        return manager;
    }

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }
}
