/*
 * When the push library reports a wake, reads the keep_live flag from the multi-process MMKV store
 * named zzw and, if the flag is true or absent, starts KeepLiveService.
 */
package com.torrovia.doorbellphone.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import cn.jpush.android.service.WakedResultReceiver;

import com.torrovia.doorbellphone.service.KeepLiveService;
import com.tencent.mmkv.MMKV;

public class MyWakeResultReceiver extends WakedResultReceiver {
    @Override
    public void onWake(Context context, int code) {
        super.onWake(context, code);
        Log.i("MyWakeResultReceiver", "----receiver jpush boardcast start keep service----");
        // MMKV has to be initialised before mmkvWithID is used.
        MMKV.initialize(context);
        MMKV kv = MMKV.mmkvWithID("zzw", MMKV.MULTI_PROCESS_MODE);
        boolean is_keep_live = kv.decodeBool("keep_live",true);
        if(is_keep_live){
            // Android 8 and later restrict background service starts, so startForegroundService is
            // used there; that call obliges the service to call startForeground soon after it
            // starts.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(new Intent(context, KeepLiveService.class));
            } else {
                context.startService(new Intent(context, KeepLiveService.class));
            }
        }

    }
}
