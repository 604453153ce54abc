/*
 * Hands a bound service's IBinder to one caller: onServiceConnected queues the binder, and
 * takeBinder waits up to 1500 ms for it. Each instance allows one takeBinder call.
 */
package com.mob.tools.utils;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.mob.tools.MobLog;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

class   DeviceHelper$GSConnection implements ServiceConnection {
    final DeviceHelper helper;
    private final BlockingQueue<IBinder> iBinders;
    /**
     * Set by the first takeBinder call; a second call throws IllegalStateException.
     */
    boolean got;

    DeviceHelper$GSConnection(DeviceHelper deviceHelper){
        helper=deviceHelper;
        got = false;
        iBinders = new LinkedBlockingQueue();
    }

    public void onServiceConnected(ComponentName componentName,
                                   IBinder iBinder) {
        try {
            // The queue is unbounded, so put does not block the connection callback.
            iBinders.put(iBinder);
        } catch (Throwable t) {
            MobLog.getInstance().w(t);
        }
    }

    public void onServiceDisconnected(ComponentName componentName) {
    }

    public IBinder takeBinder() throws InterruptedException {
        if (got)
            throw new IllegalStateException();

        got = true;
        // Returns null if no binder arrives within 1500 ms.
        return iBinders.poll(1500L, TimeUnit.MILLISECONDS);
    }

}
