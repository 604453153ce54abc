/*
 * Runs a ReflectHelper$ReflectRunnable on the handler's thread, puts its result in output[0] and
 * wakes one thread waiting on lock.
 */
package com.mob.tools.utils;

import android.os.Handler;
import android.os.Message;

import com.mob.tools.MobLog;

final class  DeviceHelper$3 implements Handler.Callback {
    final Object lock;
    final Object[] output;
    final ReflectHelper$ReflectRunnable mainThreadAct;

    DeviceHelper$3(Object lock,Object[] output, ReflectHelper$ReflectRunnable mainThreadAct) {
        this.lock=lock;
        this.output=output;
        this.mainThreadAct=mainThreadAct;
    }
    public boolean handleMessage(Message msg) {
        synchronized(lock) {
            try {
                // If run throws, output[0] keeps its earlier value, so the waiter cannot tell a
                // failure from a null result.
                output[0] = mainThreadAct.run(null);
            } catch (Throwable t) {
                MobLog.getInstance().w(t);
            } finally {
                try {
                    // notify is called inside the synchronized block, as Object.notify requires
                    // holding the monitor, and it wakes only one waiter.
                    lock.notify();
                } catch (Throwable t) {
                    MobLog.getInstance().w(t);
                }
            }

        }

        return false;
    }
}
