/* Stand-in for the JPush SDK's JPushMessageService: a service whose callbacks the SDK calls. */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

/**
 * Nothing in this stub calls these callbacks, whereas the SDK calls them on push, tag, alias and
 * registration events.
 */
public class JPushMessageService extends Service {
    @Override
    public IBinder onBind(Intent intent) { return null; }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) { }
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) { }
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) { }
    public void onCommandResult(Context context, CmdMessage cmdMessage) { }
    public void onConnected(Context context, boolean connected) { }
    public void onInAppMessageClick(Context context, NotificationMessage message) { }
    public void onInAppMessageShow(Context context, NotificationMessage message) { }
    public void onMessage(Context context, CustomMessage customMessage) { }
    public void onMultiActionClicked(Context context, Intent intent) { }
    public void onNotifyMessageArrived(Context context, NotificationMessage message) { }
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) { }
    public void onNotifyMessageOpened(Context context, NotificationMessage message) { }
    public void onNotifyMessageUnShow(Context context, NotificationMessage message) { }
    public void onRegister(Context context, String registrationId) { }
}
