/*
 * Holds the single cached thread pool, which is created when ThreadUtils2 first reads this field.
 */
package com.torrovia.smarthouse.zzw.commonlib.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池管理，不要手动new Thread()
 */

class CachedThreadPoolHolder {
    final static ExecutorService pool = Executors.newCachedThreadPool();
}
