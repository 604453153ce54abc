/* Stand-in for the JPush SDK's JPushMessageReceiver: the app's receiver of alias/tag results. */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    /**
     * Ignores every intent here; the SDK's receiver routes its broadcasts to the callbacks below.
     */
    @Override
    public void onReceive(Context context, Intent intent) { }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) { }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) { }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) { }
}
