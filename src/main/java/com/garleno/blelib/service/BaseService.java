/*
 * Base for services that, on API 26 and above, create a low-importance notification channel and go
 * to the foreground each time they are started. Subclasses supply getId(), which serves as the
 * channel id, the channel name and the foreground notification id.
 */
package com.garleno.blelib.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

/**
 * 实现在 android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O的时候启动Service自动开启前台服务方式的
 */
public abstract class BaseService extends Service {

    /**
     * The value is passed to startForeground, which rejects an id of 0.
     */
    protected abstract int getId();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs on every start command, not only the first; creating a channel with an existing id
        // does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void createNotificationChannel() {
        NotificationManager mManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        String NOTIFICATION_CHANNEL_ID = String.valueOf(getId());
        NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_ID, NotificationManager.IMPORTANCE_LOW);
        mManager.createNotificationChannel(mChannel);
        Notification notification = new Notification.Builder(this).setChannelId(NOTIFICATION_CHANNEL_ID).build();
        startForeground(getId(), notification);
    }
}
