/*
 * Receives JPush results for alias, tag and tag-check operations. It hands each result to the
 * JpushOperation singleton on the shared cached pool, then calls the superclass implementation.
 * Because the hand-off is asynchronous, the superclass call may run before JpushOperation matches
 * the result to its pending request. Writing preferences and scheduling retries therefore happen
 * off the callback thread.
 */
package com.torrovia.smarthouse.zzw.commonlib.model.push.internal;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.torrovia.smarthouse.zzw.commonlib.task.Task;
import com.torrovia.smarthouse.zzw.commonlib.thread.TaskThread;
import com.torrovia.smarthouse.zzw.commonlib.thread.ThreadUtils2;

public class MyJPushMessageReceiver extends JPushMessageReceiver {
    @Override
    public void onAliasOperatorResult(final Context context, final JPushMessage jPushMessage) {
        // The TaskThread is never started; the pool calls its run method, which just runs the task
        // with the captured context and message.
        ThreadUtils2.getCachedThreadPool().execute(new TaskThread(new Task() {
            @Override
            public void runTask() {
                JpushOperation.create().onAliasOperatorResult(context, jPushMessage);
            }
        }));
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(final Context context, final JPushMessage jPushMessage) {
        ThreadUtils2.getCachedThreadPool().execute(new TaskThread(new Task() {
            @Override
            public void runTask() {
                JpushOperation.create().onCheckTagOperatorResult(context, jPushMessage);
            }
        }));
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onTagOperatorResult(final Context context, final JPushMessage jPushMessage) {
        ThreadUtils2.getCachedThreadPool().execute(new TaskThread(new Task() {
            @Override
            public void runTask() {
                JpushOperation.create().onTagOperatorResult(context, jPushMessage);
            }
        }));
        super.onTagOperatorResult(context, jPushMessage);
    }
}
