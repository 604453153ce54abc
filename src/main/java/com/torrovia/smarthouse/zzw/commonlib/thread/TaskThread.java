/*
 * A Thread whose run just calls the wrapped Task; callers shown here hand it to an executor, which
 * calls run directly.
 */
package com.torrovia.smarthouse.zzw.commonlib.thread;

import com.torrovia.smarthouse.zzw.commonlib.task.Task;

/**
 * 线程
 */

public class TaskThread extends Thread {

    private Task task;

    public TaskThread(Task task) {
        this.task = task;
        setPriority(Thread.MAX_PRIORITY);
    }

    @Override
    public void run() {
        task.runTask();
    }
}
