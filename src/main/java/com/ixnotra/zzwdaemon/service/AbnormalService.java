package com.ixnotra.zzwdaemon.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.garleno.phone.R;

/**
 * Use mediaplayer to play audio keep alive, to prevent killed in the background
 */
public class AbnormalService extends Service {

    private MediaPlayer mediaPlayer;

    public AbnormalService() {
    }

    private void stopMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //设置成前台service
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ONE_ID = "5";
            String CHANNEL_ONE_NAME = "live";
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
                    CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            // Without a NotificationManager, startForeground is skipped and the service stays in
            // the background.
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);

                Notification notification = new NotificationCompat.Builder(this, CHANNEL_ONE_ID)
                        .build();
                // The notification id must be non-zero for startForeground.
                startForeground(1, notification);
            }
        }
        // The looping mute player is created here but only starts when startMediaPlayer() is
        // called.
        mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.mute);
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(true);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopMediaPlayer();
    }

    /**
     * Does nothing before onCreate has created the player.
     */
    final void startMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command spawns a new KeepAliveTask thread, so repeated starts run several at
        // once.
        new Thread(new KeepAliveTask(this)).start();
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

}
