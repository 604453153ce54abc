/*
 * Runs BuoyTask steps in insertion order, starting each one only after the previous task calls
 * onContinue. Each continued task's code and response are kept in lastCode and lastResponse, and
 * when the list empties they go to the final ResultCallback. An onStop ends the run at once with
 * that task's result and leaves the stopped task at the head of the list.
 */
package com.huawei.appmarket.component.buoycircle.impl.task;

import java.util.ArrayList;
import java.util.List;

import com.huawei.appmarket.component.buoycircle.impl.log.AppLog;

/**
 * Runs queued tasks one after another.
 *
 */
public class TaskQueue {
    static final String TAG = "";

    List<BuoyTask> tasks;

    /**
     * Before any task continues, these hold a null response and code 0, which is what an empty
     * queue reports.
     */
    String lastResponse = null;
    int lastCode = 0;

    public TaskQueue() {
        tasks = new ArrayList<>();
    }

    public void addTask(BuoyTask task) {
        synchronized (tasks) {
            tasks.add(task);
        }
    }

    public void run(final ResultCallback callback) {
        AppLog.d(TAG, "start to run task");
        synchronized (tasks) {
            AppLog.d(TAG, "is there any task in the list");
            if (tasks.size() == 0) {
                AppLog.d(TAG, "there is no task");
                callback.onResult(lastCode, lastResponse);
            } else {
                BuoyTask task = tasks.get(0);
                // Null entries are dropped and the next task is tried.
                if (task == null) {
                    tasks.remove(0);
                    run(callback);
                } else {
                    task.run(new TaskCallback() {
                        @Override
                        public void onContinue(int resultCode, String response) {
                            AppLog.d(TAG, "handle the task:onContinue");
                            synchronized (tasks) {
                                if (tasks.size() > 0) {
                                    tasks.remove(0);
                                }
                                lastResponse = response;
                                lastCode = resultCode;
                                run(callback);
                            }
                        }

                        @Override
                        public void onStop(int resultCode, String response) {
                            AppLog.d(TAG, "handle the task:onStop");
                            callback.onResult(resultCode, response);
                        }
                    });
                }
            }
        }
    }
}
