package com.ixnotra.zzwdaemon.service;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Build;
import android.util.Log;

import keeplive.daemon.core.KeepLiveManager;

import com.tencent.mmkv.MMKV;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class JobSchedulerService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        Log.i("JobSchedulerService", "onStartJob: ");
        if (!KeepLiveManager.initialized) return false;
        MMKV.initialize(getApplicationContext());
        MMKV mmkv = MMKV.mmkvWithID("zzw", MMKV.MULTI_PROCESS_MODE);
        boolean on = mmkv.decodeBool("keep_live", true);
        if (!on) return false;
        KeepLiveManager.startServiceMayBind(KeepLiveManager.daemonService);
        Log.i("JobSchedulerService", "open: ");
        // Returning false marks the job finished at once, so jobFinished is never needed. The job
        // only starts the service.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // False means the job is not rescheduled when stopped.
        return false;
    }


}
