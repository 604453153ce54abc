/*
 * Runs one shared keep-alive cycle. A start schedules the periodic job, subscribes a timer that
 * restarts the daemon service and starts AbnormalService. The static sDisposable holds this state,
 * so later starts return early while it is live.
 */
package com.ixnotra.zzwdaemon.service;

import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import keeplive.daemon.core.KeepLiveManager;

/**
 * Watchdog: while the daemon is set up it schedules JobSchedulerService, starts the work service
 * again every wake-up interval and keeps the silent player (AbnormalService) running.
 * cancelJobAlarmSub ends all of it.
 */
public class XiaoQiangService extends Service {
    /**
     * The same id is used by schedule and by cancel, so cancel removes the job scheduled here.
     */
    private static final int JOB_ID = 1;
    private static Disposable sDisposable;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Before setup there is nothing to restart, and START_NOT_STICKY stops the system from
        // recreating this service.
        if (!KeepLiveManager.initialized) return START_NOT_STICKY;
        // A live subscription means a cycle already runs, and returning here avoids a second job
        // and timer.
        if (sDisposable != null && !sDisposable.isDisposed()) return START_STICKY;
        JobScheduler scheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (scheduler != null) {
            scheduler.schedule(new JobInfo.Builder(JOB_ID, new ComponentName(this, JobSchedulerService.class))
                    .setPeriodic(KeepLiveManager.wakeUpInterval).build());
        }
        // wakeUpInterval is read as milliseconds for the timer and is also the job period above.
        sDisposable = Observable.interval(KeepLiveManager.wakeUpInterval, TimeUnit.MILLISECONDS)
                .subscribe(aLong -> KeepLiveManager.startServiceMayBind(KeepLiveManager.daemonService));
        startService(new Intent(this, AbnormalService.class));
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static void cancelJobAlarmSub() {
        if (!KeepLiveManager.initialized) return;
        JobScheduler scheduler = (JobScheduler) KeepLiveManager.app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (scheduler != null) {
            scheduler.cancel(JOB_ID);
        }
        if (sDisposable != null) {
            // The field is not cleared, but isDisposed then returns true, so the next start builds
            // a new cycle.
            sDisposable.dispose();
        }
    }
}
