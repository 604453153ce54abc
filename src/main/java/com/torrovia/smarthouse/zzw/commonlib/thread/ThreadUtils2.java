/*
 * Gives the whole app one cached thread pool and an RxJava Scheduler on top of it, each built once
 * when its holder class first loads.
 */
package com.torrovia.smarthouse.zzw.commonlib.thread;

import io.reactivex.Scheduler;

import java.util.concurrent.ExecutorService;

public class ThreadUtils2 {

    public static ExecutorService getCachedThreadPool() {
        return CachedThreadPoolHolder.pool;
    }

    public static Scheduler getScheduler() {
        return SchedulerHolder.scheduler;
    }

}
