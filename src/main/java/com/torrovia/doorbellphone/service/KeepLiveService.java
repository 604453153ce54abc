/*
 * Keeps a background work service alive on top of AbsWorkService. On Android 8.0 and later it
 * creates notification channel 5 and moves itself to the foreground. The static isTaskOver flag,
 * returned from shouldStopService, tells the base class whether to keep running. stopService sets
 * that flag and cancels scheduled jobs and alarms, and nothing here sets the flag back to false.
 */
package com.torrovia.doorbellphone.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.ixnotra.zzwdaemon.service.AbsWorkService;
import com.torrovia.doorbellphone.util.LogUtil2;

public class KeepLiveService  extends AbsWorkService{

    //是否 任务完成, 不再需要服务运行? --默认不需要，让服务一直运行
    public static boolean isTaskOver = false;
    @Override
    public void onCreate() {
        super.onCreate();
        // Notification channels exist only from API 26, and a notification there must name a
        // channel that has already been created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Log.i("AbsWorkService", "onStartCommand: 8.0+");
            NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel("5",
                    "live", NotificationManager.IMPORTANCE_DEFAULT);
            if (nm != null) {
                nm.createNotificationChannel(channel);
                Notification notification = new NotificationCompat.Builder(this, "5").build();
                // Foreground notification IDs must be nonzero, or Android rejects the call.
                startForeground(1, notification);
                Log.i("zzw", "onCreate: startForeground()");
            } else {
                // Without a NotificationManager the service stays in the background.
                Log.i("zzw", "onCreate: nm==null  startForeground() fail");
            }
        }
    }
    //是否 任务完成, 不再需要服务运行?
    @Override
    public Boolean shouldStopService(Intent intent, int flags, int startId) {
        LogUtil2.i("KeepLiveService","shouldStopService");
        return isTaskOver;
    }
    @Override
    public void startWork(Intent intent, int flags, int startId) {
        LogUtil2.i("KeepLiveService","startWork");
    }

    @Override
    public void stopWork(Intent intent, int flags, int startId) {
        // Goes through stopService, so isTaskOver becomes true and every later shouldStopService
        // call returns true.
        stopService();
        LogUtil2.i("KeepLiveService","startWork");
    }

    @Override
    public Boolean isWorkRunning(Intent intent, int flags, int startId) {
        LogUtil2.i("KeepLiveService","isWorkRunning");
        return null;
    }

    @Override
    public IBinder onBind(Intent intent, Void v) {
        LogUtil2.i("KeepLiveService","onBind");
        return null;
    }

    @Override
    public void onServiceKilled(Intent rootIntent) {
        LogUtil2.i("KeepLiveService","onServiceKilled");
    }
    /**
     * 停止服务
     * 外部调用
     */
    public static void stopService() {
        // 我们现在不再需要服务运行了, 将标志位置为 true
        isTaskOver = true;
        // 取消 Job / Alarm / Subscription
        cancelJobAlarmSub();
    }

}
