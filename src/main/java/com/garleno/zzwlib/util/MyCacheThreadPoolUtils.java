/*
 * Provides one process-wide cached thread pool and an RxJava Scheduler backed by that same pool.
 * Each is created through a holder class the first time its getter is called, and class
 * initialization makes that happen only once even under concurrent first calls.
 */
package com.garleno.zzwlib.util;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MyCacheThreadPoolUtils {

    private MyCacheThreadPoolUtils() {
        throw new AssertionError();
    }


    public static ExecutorService getCachedThreadPool() {
        return MyCacheThreadPoolUtilsHolder.cachedThreadPool;
    }

    public static Scheduler getScheduler() {
        return MySchedulerHolder.mScheduler;
    }

    private static class MyCacheThreadPoolUtilsHolder {
        private final static ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
    }

    private static class MySchedulerHolder {
        private final static Scheduler mScheduler = Schedulers.from(MyCacheThreadPoolUtils.getCachedThreadPool());
    }
}
