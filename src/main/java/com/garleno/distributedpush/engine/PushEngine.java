/*
 * Lazily starts one shared background HandlerThread and hands out its Looper, so push work can run
 * off the calling thread until the looper is released.
 */
package com.garleno.distributedpush.engine;

import android.os.HandlerThread;
import android.os.Looper;

/**
 * 推送模块工作线程单例
 */
public final class PushEngine {
    private static volatile Looper sWorkerLooper;

    /**
     * Get work looper
     *
     * @return looper
     */
    public static Looper getWorkerLooper() {
        // The single volatile read keeps the common path lock-free; the second check inside the
        // lock stops racing callers from starting two threads.
        Looper looper = sWorkerLooper;
        if (looper == null) {
            synchronized (PushEngine.class) {
                looper = sWorkerLooper;
                if (looper == null) {
                    HandlerThread workThread = new HandlerThread("ZZWPushHandler");
                    workThread.start();
                    looper = workThread.getLooper();
                    sWorkerLooper = looper;
                }
            }
        }
        return looper;
    }

    /**
     * Release work looper
     */
    public static void releaseWorkerLooper() {
        synchronized (PushEngine.class) {
            if (sWorkerLooper != null) {
                // quitSafely lets already-due messages finish; nulling the field makes the next
                // call start a new thread.
                sWorkerLooper.quitSafely();
                sWorkerLooper = null;
            }
        }
    }
}
