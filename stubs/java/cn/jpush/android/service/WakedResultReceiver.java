/* Stand-in for the JPush SDK's WakedResultReceiver: the SDK reports a wake-up of the app through onWake. */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class WakedResultReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        onWake(context, intent.getIntExtra("code", 0));
    }

    public void onWake(Context context, int code) { }
}
