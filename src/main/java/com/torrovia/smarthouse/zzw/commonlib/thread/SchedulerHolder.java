/*
 * Wraps the shared cached pool as an RxJava Scheduler, so Rx work runs on those same threads.
 */
package com.torrovia.smarthouse.zzw.commonlib.thread;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

class SchedulerHolder {
    final static Scheduler scheduler = Schedulers.from(ThreadUtils2.getCachedThreadPool());
}
