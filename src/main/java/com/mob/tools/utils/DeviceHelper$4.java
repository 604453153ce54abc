/*
 * Reports whether a service bind succeeded: on connect it sets result[0] to true, wakes threads
 * waiting on result and unbinds itself; on disconnect it only wakes the waiters.
 */
package com.mob.tools.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.mob.tools.MobLog;

    class  DeviceHelper$4 implements ServiceConnection {
        final DeviceHelper helper;
        final boolean[] result;
        final Context context;

        DeviceHelper$4(DeviceHelper helper, boolean[] result,Context context) {
            this.helper=helper;
            this.result=result;
            this.context=context;
        }

        public void onServiceConnected(ComponentName name, IBinder binder) {
            try {
                synchronized(result) {
                    // The flag is set before notifyAll so a woken waiter reads true.
                    result[0] = true;
                    result.notifyAll();
                    // The connection is dropped right after it is reported, so the bind is not
                    // kept.
                    context.unbindService(this);
                }
            } catch (Throwable e) {
                MobLog.getInstance().d(e);
            }

        }

        public void onServiceDisconnected(ComponentName name) {
            try {
                synchronized (result) {
                    // The waiter wakes with result[0] unchanged, which is false unless a connect
                    // came first.
                    result.notifyAll();
                }
            } catch (Throwable t) {
                MobLog.getInstance().d(t);
            }
        }
    }
