/*
 * Lazily creates one shared cached pool, which starts threads as tasks arrive and reuses idle
 * ones. getInstance is synchronized, so concurrent first calls still create only one pool.
 */
package com.garleno.zzwcamera.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The one pool that runs the camera SDK requests.
 */
public class MyThreadPool {
    private static MyThreadPool instance;
    private final ExecutorService service = Executors.newCachedThreadPool();

    public static synchronized MyThreadPool getInstance() {
        if (instance == null) {
            instance = new MyThreadPool();
        }
        return instance;
    }

    public ExecutorService getService() {
        return service;
    }

    public void execute(Runnable runnable) {
        service.execute(runnable);
    }
}
