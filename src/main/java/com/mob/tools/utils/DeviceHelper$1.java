/*
 * Runs helper.sa on the handler's thread and hands its int result back through res[0] to a thread
 * waiting on the res array.
 */
package com.mob.tools.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.mob.tools.MobLog;

class  DeviceHelper$1 implements Handler.Callback {
    final DeviceHelper helper;
    final int[] res;
    final Context context;
    final Intent intent;

    DeviceHelper$1(DeviceHelper helper, int[] res,Context context, Intent intent) {
        this.helper=helper;
        this.res=res;
        this.context=context;
        this.intent=intent;
    }

    public boolean handleMessage(Message msg) {
        // Writing and notifying under the res monitor means a thread waiting on res sees the new
        // value when it wakes.
        synchronized(res) {
            try {
                try {
                    res[0] = helper.sa(context, intent);
                } catch (Throwable e) {
                    // Any exception from sa is reported as the value 2 rather than thrown.
                    res[0] = 2;
                    MobLog.getInstance().d(e);
                }

            } finally {
                // notifyAll sits in finally so the waiting thread is woken even when sa fails.
                res.notifyAll();
            }
        }

        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
