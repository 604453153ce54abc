package com.ixnotra.zzwdaemon.account;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;
import android.util.Log;

import keeplive.daemon.core.KeepLiveManager;

import com.tencent.mmkv.MMKV;

public class SyncAdapter extends AbstractThreadedSyncAdapter {
    public SyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);

        // MMKV is initialized here so onPerformSync can open its store without depending on other
        // startup code.
        MMKV.initialize(context);
    }

    /*
     * Specify the code you want to run in the sync adapter. The entire
     * sync adapter runs in a background thread, so you don't have to set
     * up your own background processing.
     */
    @Override
    public void onPerformSync(
            Account account,
            Bundle extras,
            String authority,
            ContentProviderClient provider,
            SyncResult syncResult) {

        System.out.println("******* onPerformSync *******");
        System.out.println("*****************************");
        // Sync does nothing until KeepLiveManager is initialized. "keep_live" defaults to true, so
        // the service starts unless it was explicitly switched off.
        if (!KeepLiveManager.initialized) return;
        MMKV mmkv = MMKV.mmkvWithID("zzw", MMKV.MULTI_PROCESS_MODE);
        boolean on = mmkv.decodeBool("keep_live", true);
        if (!on) return;
        // 此处执行保活操作,用同步账户方式
        Log.i("ZzwNotificationService", "open: ");
        KeepLiveManager.startServiceMayBind(KeepLiveManager.daemonService);
    }
}
