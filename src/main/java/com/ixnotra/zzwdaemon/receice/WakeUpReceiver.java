package com.ixnotra.zzwdaemon.receice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import keeplive.daemon.core.KeepLiveManager;

import com.ixnotra.zzwdaemon.service.XiaoQiangService;
import com.tencent.mmkv.MMKV;

/**
 * Receive external observation events
 */
public class WakeUpReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The cancel action is handled before the initialized check, so it works even when
        // KeepLiveManager is not set up.
        if (intent != null && "com.ixnotra.zzwdaemon.CANCEL_JOB_ALARM_SUB".equals(intent.getAction())) {
            XiaoQiangService.cancelJobAlarmSub();
            return;
        }
        if (!KeepLiveManager.initialized) return;
        // A receiver may be the first component to run, so MMKV is initialized before the store is
        // opened.
        MMKV.initialize(context);
        // Same store, key and default as the other entry points; keep them in sync.
        MMKV mmkv = MMKV.mmkvWithID("zzw", MMKV.MULTI_PROCESS_MODE);
        boolean on = mmkv.decodeBool("keep_live", true);
        if (!on) return;
        KeepLiveManager.startServiceMayBind(KeepLiveManager.daemonService);
    }

    /**
     * 开机启动
     */

    public static class WakeUpAutoStartReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Same gate as onReceive above, without the cancel action.
            if (!KeepLiveManager.initialized) return;
            MMKV.initialize(context);
            MMKV mmkv = MMKV.mmkvWithID("zzw", MMKV.MULTI_PROCESS_MODE);
            boolean on = mmkv.decodeBool("keep_live", true);
            if (!on) return;
            KeepLiveManager.startServiceMayBind(KeepLiveManager.daemonService);
        }
    }

}
