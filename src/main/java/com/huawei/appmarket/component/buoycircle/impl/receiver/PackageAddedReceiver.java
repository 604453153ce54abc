/*
 * Listens for package-added broadcasts. When the added package is com.huawei.appmarket, it posts a
 * message with what 103 to the Handler given at construction. The message carries a Bundle holding
 * status 2 and that package name. Null intents, other actions, other packages and a null handler
 * send nothing.
 */
package com.huawei.appmarket.component.buoycircle.impl.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public class PackageAddedReceiver extends BroadcastReceiver {


    private Handler handler;

    public PackageAddedReceiver(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent == null) {
            return;
        }

        String action = intent.getAction();
        if(Intent.ACTION_PACKAGE_ADDED.equals(action)) {
            String data = intent.getDataString();
            // 去掉 "package:" 前缀后得到包名
            if(data != null && data.length() > 8) {
                // The length check above leaves at least one character after the prefix, so the
                // name compared here is never empty.
                String packageName = data.substring(8);
                if("com.huawei.appmarket".equals(packageName)){
                    Bundle bundle = new Bundle();
                    bundle.putInt("status", 2);
                    bundle.putString("packagename", "com.huawei.appmarket");
                    if(handler != null){
                        Message message = new Message();
                        message.what= 103;
                        message.obj= bundle;
                        handler.sendMessage(message);
                    }
                }

            }
        }
    }
}
