package com.garleno.zzwcamera.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread or on the shared pool.
 */
public class ThreadUtils {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void runOnMainThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }

    public static void runOnSubThread(Runnable r) {
        MyThreadPool.getInstance().execute(r);
    }
}
