package com.download.library;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class NotificationCancelReceiver extends BroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent) {
        String mAction = intent.getAction();
        switch (mAction){
            case "com.download.cancelled":
                try {
                    // The download URL in the "TAG" extra is the key passed to cancel(). An empty
                    // one is logged and ignored.
                    String url = intent.getStringExtra("TAG");
                    if(TextUtils.isEmpty(url)){
                        DownloadLogger.getInstance().logError(mAction," error url empty");
                        break;
                    }
                    DownloadTaskManager.getInstance().cancel(url);
                }catch (Throwable e){
                    if(DownloadLogger.getInstance().isDebug()){
                        e.printStackTrace();
                    }
                }
                break;
        }
    }
}
