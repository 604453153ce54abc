/*
 * Background service that listens for pushed device messages and turns each one into a status-bar
 * notification. On creation it registers a push callback with UserClient, and dealPushMsg walks
 * every pushed batch, mapping each message name to a notification type that showNotification
 * handles. Alarm messages also wake the screen, lift the keyguard and open ActivityAlarm. The wake
 * lock and keyguard lock taken for that stay in fields until the next alarm or until the service
 * is destroyed.
 */
package com.garleno.zzwcamera.push;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat.Builder;
import android.widget.RemoteViews;

import com.norvivik.SDKCommonDef;
import com.norvivik.SDK;
import com.norvivik.SDKCommonDef.AJBPushMessage;
import com.norvivik.SDKCommonDef.AJBPushMessageObject;
import com.norvivik.SDKCommonDef.SensorOnlineStatus;
import com.garleno.zzwcamera.UserClient;
import com.norvivik.SDKCommonDef.IpcOnlineStatus;
import com.garleno.zzwcamear.R;
import com.garleno.zzwcamera.BaseApplication;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * Push Service
 *
 */
@SuppressLint("HandlerLeak")
public class PushService extends Service {

    private int mAlarmMsgCount;
    private NotificationManager mNotifyManager = null;

    private boolean mIsPush;

    private PowerManager pm;
    private PowerManager.WakeLock wakeLock;
    KeyguardManager mKeyguardManager = null;
    private KeyguardManager.KeyguardLock mKeyguardLock = null;

    private ArrayList<AJBPushMessageObject> ajbPushMessageObjects = null;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can't bind, so the service is only started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The manager is fetched before startPush registers the callback, so pushes that arrive
        // right away find it set.
        mNotifyManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        startPush();

    }

    private void startPush() {
        UserClient.getInstant().startListen(new SDK.MessagePushCallback() {
            @Override
            public void onMessagePushed(AJBPushMessage message) {
                dealPushMsg(message.messages);
            }
        }, null);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    private void dealPushMsg(ArrayList<AJBPushMessageObject> ajbPushMessageObjects) {
        // A single try wraps the whole loop, so a null list or a null message_name ends the
        // processing of the rest of that batch.
        try {
            for (AJBPushMessageObject ajbPushMessageObject : ajbPushMessageObjects) {
                // Names map to types: alarm info to 0, camera online status to 1, sensor online
                // status to 2; any other name is skipped.
                if (ajbPushMessageObject.message_name.equals("AJBIpcWarnInfo")) {//设备报警
                    showNotification(ajbPushMessageObject.message_object, 0, getApplicationContext());
                } else if (ajbPushMessageObject.message_name.equals("IpcOnlineStatus")) {//摄像机在离线
                    showNotification(ajbPushMessageObject.message_object, 1, getApplicationContext());
                } else if (ajbPushMessageObject.message_name.equals("SensorOnlineStatus")) {//传感器在离线
                    showNotification(ajbPushMessageObject.message_object, 2, getApplicationContext());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared builder setup comes first. Each case then adds its own text, replaces the layout with
     * a custom RemoteViews after build(), and posts the notification. All three tap targets open
     * MessageActivity with request code 0 and FLAG_UPDATE_CURRENT, so they resolve to the same
     * PendingIntent.
     */
    private void showNotification(Object message_object, int type, Context context) {

        try {
            Builder builder = new Builder(context);
            builder.setSmallIcon(R.mipmap.notice_push_a);// 设置图标
            builder.setAutoCancel(true);// 设置可以清除
            builder.setDefaults(Notification.DEFAULT_ALL);// 使用所有默认值，比如声音，震动，闪屏等等
            switch (type) {
                case 0:
                    Intent intent = new Intent(getApplication(), MessageActivity.class);
                    PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    builder.setContentIntent(pendingIntent); // 关联PendingIntent

                    builder.setLights(0xff00ff00, 0, 1); // 绿色的呼吸灯效果
                    builder.setContentTitle(getString(R.string.title_name));
                    // The ticker puts BaseApplication.mAlarmMsgCount, not this service's own
                    // counter, into the device_warm string.
                    builder.setTicker(String.format(getString(R.string.device_warm), BaseApplication.mAlarmMsgCount + ""));
                    Notification notificationAlarm = builder.build();
                    // Assigning contentView after build() replaces the builder's standard layout
                    // with the custom one; its time slot shows the current time as HH:mm, such as
                    // 14:05.
                    notificationAlarm.contentView = new RemoteViews(getPackageName(), R.layout.notification_content_view);
                    notificationAlarm.contentView.setImageViewResource(R.id.notification_content_view_text_icon,R.mipmap.notice_push_a);
                    notificationAlarm.contentView.setTextViewText(R.id.notification_content_view_text_title,getString(R.string.title_name));
                    notificationAlarm.contentView.setTextViewText(R.id.notification_content_view_text_time,new SimpleDateFormat("HH:mm").format(System.currentTimeMillis()));
                    notificationAlarm.contentView.setTextViewText(R.id.notification_content_view_text_content,String.format(getString(R.string.device_warm), BaseApplication.mAlarmMsgCount + ""));
                    notificationAlarm.contentIntent = pendingIntent;
                    // Alarms use id 2005, so a new alarm replaces the previous alarm notification
                    // instead of adding another.
                    mNotifyManager.notify(2005, notificationAlarm);
                    // Only alarms go on to wake the device and open the alarm screen.
                    intentAlarmAcitivty(getApplication(), "设备报警");
                    break;
                case 1:
                    Intent intent1 = new Intent(getApplication(), MessageActivity.class);
                    PendingIntent pendingIntent1 = PendingIntent.getActivity(context, 0, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
                    builder.setContentIntent(pendingIntent1); // 关联PendingIntent
                    // 绿色的呼吸灯
                    builder.setLights(0xff00ff00, 0, 1); // 绿色的呼吸灯效果
                    builder.setContentTitle(getString(R.string.title_name));
                    // A payload of another type throws ClassCastException here, which the catch
                    // below swallows, so no notification is posted for it.
                    IpcOnlineStatus ipcOnlineStatus = (IpcOnlineStatus) message_object;
                    // The text is device_warm, then the camera name, then the online or offline
                    // string that isOnline selects.
                    builder.setTicker(getString(R.string.device_warm) + (ipcOnlineStatus.ipc_name) + getString(ipcOnlineStatus.isOnline ? R.string.online : R.string.exit_line));
                    Notification notificationIpc = builder.build();
                    notificationIpc.icon = R.mipmap.notice_push_a;
                    notificationIpc.contentView = new RemoteViews(getPackageName(), R.layout.notification_content_view);
                    notificationIpc.contentView.setImageViewResource(R.id.notification_content_view_text_icon,R.mipmap.notice_push_a);
                    notificationIpc.contentView.setTextViewText(R.id.notification_content_view_text_title,getString(R.string.title_name));
                    notificationIpc.contentView.setTextViewText(R.id.notification_content_view_text_time,new SimpleDateFormat("HH:mm").format(System.currentTimeMillis()));
                    notificationIpc.contentView.setTextViewText(R.id.notification_content_view_text_content,getString(R.string.device_warm) + (ipcOnlineStatus.ipc_name) + getString(ipcOnlineStatus.isOnline ? R.string.online : R.string.exit_line));
                    notificationIpc.contentIntent = pendingIntent1;
                    // Camera and sensor status share id 10010, so a sensor update replaces a
                    // camera update still on screen, and the other way round.
                    mNotifyManager.notify(10010, notificationIpc);
                    break;
                case 2:
                    Intent intent2 = new Intent(getApplication(), MessageActivity.class);
                    PendingIntent pendingIntent2 = PendingIntent.getActivity(context, 0, intent2, PendingIntent.FLAG_UPDATE_CURRENT);
                    builder.setContentIntent(pendingIntent2); // 关联PendingIntent
                    // 绿色的呼吸灯
                    builder.setLights(0xff00ff00, 0, 1); // 绿色的呼吸灯效果
                    builder.setContentTitle(getString(R.string.title_name));
                    SensorOnlineStatus sensorOnlineStatus = (SensorOnlineStatus) message_object;
                    builder.setTicker(getString(R.string.device_warm) + (sensorOnlineStatus.sensor_name) + getString(sensorOnlineStatus.isOnline ? R.string.online : R.string.exit_line));
                    Notification notificationSensor = builder.build();
                    notificationSensor.icon = R.mipmap.notice_push_a;
                    notificationSensor.contentView = new RemoteViews(getPackageName(), R.layout.notification_content_view);
                    notificationSensor.contentView.setImageViewResource(R.id.notification_content_view_text_icon,R.mipmap.notice_push_a);
                    notificationSensor.contentView.setTextViewText(R.id.notification_content_view_text_title,getString(R.string.title_name));
                    notificationSensor.contentView.setTextViewText(R.id.notification_content_view_text_time,new SimpleDateFormat("HH:mm").format(System.currentTimeMillis()));
                    notificationSensor.contentView.setTextViewText(R.id.notification_content_view_text_content,getString(R.string.device_warm) + (sensorOnlineStatus.sensor_name) + getString(sensorOnlineStatus.isOnline ? R.string.online : R.string.exit_line));
                    notificationSensor.contentIntent = pendingIntent2;
                    mNotifyManager.notify(10010, notificationSensor);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Wakes the screen before launching ActivityAlarm; FLAG_ACTIVITY_NEW_TASK is required because
     * the launch comes from the application context, not from an Activity.
     */
    private void intentAlarmAcitivty(Context context, String mes) {
        showScreen(context);
        Intent intent = new Intent(context, ActivityAlarm.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("mes", mes);
        context.startActivity(intent);
    }

    private void showScreen(Context context) {
        pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A lock held from an earlier alarm is released first, so repeated alarms keep at most one
        // wake lock held.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired; acquire() has no
        // timeout, so the lock stays held until the next alarm or onDestroy.
        wakeLock = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");
        wakeLock.acquire();
        mKeyguardManager = (KeyguardManager) context.getSystemService(KEYGUARD_SERVICE);
        // The previous keyguard lock is re-enabled before a new one disables the keyguard, so only
        // one disable is outstanding.
        if (mKeyguardLock != null) {
            mKeyguardLock.reenableKeyguard();
        }
        mKeyguardLock = mKeyguardManager.newKeyguardLock("");
        mKeyguardLock.disableKeyguard();
    }

    @Override
    public void onDestroy() {
        // Undoes what showScreen leaves in place: the held wake lock and the disabled keyguard.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        if (mKeyguardLock != null) {
            mKeyguardLock.reenableKeyguard();
        }
        super.onDestroy();
    }

}
