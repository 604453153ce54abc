package com.ixnotra.zzwdaemon.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ixnotra.zzwdaemon.receice.WakeUpReceiver;

import keeplive.daemon.core.KeepLiveManager;

/**
 * Base of a work service kept alive by the daemon: each start asks the subclass whether the work
 * is over (stop it and cancel the watchdog's job/alarm/subscription) or should run (start it
 * unless it runs already). When it is killed or its task removed, it and the watchdog are started
 * again.
 */
public abstract class AbsWorkService extends Service {

    public static void cancelJobAlarmSub() {
        if (!KeepLiveManager.initialized) return;
        KeepLiveManager.app.sendBroadcast(new Intent("com.ixnotra.zzwdaemon.CANCEL_JOB_ALARM_SUB")
                .setClass(KeepLiveManager.app, WakeUpReceiver.class));
    }

    public abstract Boolean shouldStopService(Intent intent, int flags, int startId);

    public abstract void startWork(Intent intent, int flags, int startId);

    public abstract void stopWork(Intent intent, int flags, int startId);

    public abstract Boolean isWorkRunning(Intent intent, int flags, int startId);

    public abstract IBinder onBind(Intent intent, Void alwaysNull);

    public abstract void onServiceKilled(Intent rootIntent);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        KeepLiveManager.startServiceMayBind(XiaoQiangService.class);
        Boolean shouldStop = shouldStopService(intent, flags, startId);
        if (shouldStop != null) {
            if (shouldStop) {
                stopWork(intent, flags, startId);
                cancelJobAlarmSub();
            } else {
                Boolean running = isWorkRunning(intent, flags, startId);
                if (running == null || !running) {
                    startWork(intent, flags, startId);
                }
            }
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        KeepLiveManager.startServiceMayBind(XiaoQiangService.class);
        return onBind(intent, null);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        onEnd(rootIntent);
    }

    @Override
    public void onDestroy() {
        onEnd(null);
    }

    private void onEnd(Intent rootIntent) {
        onServiceKilled(rootIntent);
        if (!KeepLiveManager.initialized) return;
        KeepLiveManager.startServiceMayBind(KeepLiveManager.daemonService);
        KeepLiveManager.startServiceMayBind(XiaoQiangService.class);
    }
}
