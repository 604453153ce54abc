/*
 * Downloads a file from a URL through HttpClient.downloadAPK, shows its progress in a notification
 * and reports the outcome to a SimpleCallback. startDown rejects a second start or an empty URL
 * and then sends the request. The handler's onStart stores the static NotificationManager and, on
 * Android O and later, creates channel "1". onProgress turns byte counts into a percentage and
 * throttles calls to showNotificationProgress. onSuccess and onFailure post a final notice through
 * notifyResult and call the listener. The manager and progress builder are static and shared by
 * all instances, while downloading and progress belong to each instance.
 */
package com.torrovia.doorbellphone.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.loopj.android.http.BinaryHttpResponseHandler;
import com.torrovia.doorbellphone.net.HttpClient;
import com.torrovia.net.callback.SimpleCallback;
import com.torrovia.smarthouse.R;

import org.apache.http.Header;

public class AppDownloadManager {
    String tag = "AppDownloadManager";
    Context context;
    private String url;
    SimpleCallback listener;

    static NotificationManager notificationManager;
    private static NotificationCompat.Builder progressBuilder;
    /**
     * Set in onStart and on each progress event, and cleared on success or failure, so repeated
     * startDown calls during a download send no second request.
     */
    boolean downloading = false;
    /**
     * Last percentage shown in the notification, which onProgress compares against to skip small
     * changes.
     */
    int progress = 0;


    public AppDownloadManager(Context context, String url, SimpleCallback listener) {

        this.context = context;
        this.url = url;
        this.listener = listener;

    }


    /**
     * 下载结果的通知
     */
    final void notifyResult(String content) {
        // Cancels every notification from the stored manager, including the progress one, and
        // drops channel "1" so it can be recreated as "download"; this relies on onStart having
        // set notificationManager.
        notificationManager.cancelAll();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            notificationManager.deleteNotificationChannel("1");
        }

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

                NotificationChannel channel = new NotificationChannel("1", "download", NotificationManager.IMPORTANCE_DEFAULT);
                manager.createNotificationChannel(channel);
            }
            manager.notify(1, new NotificationCompat.Builder(context, "1")
                    .setContentTitle(context.getString(R.string.notify_download_title))
                    .setContentText(content).setOnlyAlertOnce(true)
                    .setSmallIcon(R.drawable.logo)
                    .setAutoCancel(true).build());
        }


    }

    /**
     * 显示下载进度的通知
     */
    public static void showNotificationProgress(Context context, int progress) {
        LogUtil2.i("AppDownloadManager", "当前进度      :  " + progress);
        // Nothing is shown until onStart has stored the manager.
        if (notificationManager == null) {
            return;
        }
        // Built once and reused across calls and instances, so that later calls change only the
        // progress value.
        if (progressBuilder == null) {
            progressBuilder = new NotificationCompat.Builder(context, "1");

            progressBuilder
                    .setContentTitle(context.getString(R.string.notify_download_title))
                    .setContentText(context.getString(R.string.text_downloading))
                    .setOnlyAlertOnce(true)
                    .setSmallIcon(R.drawable.logo).setAutoCancel(true);

        }
        progressBuilder.setProgress(100,
                progress, false);

        Notification notify = progressBuilder.build();

        // Uses the same id 1 as notifyResult, so each update replaces the previous notice.
        notificationManager.notify(1, notify);


    }

    public void startDown() {

        if (downloading) {
            return;
        }

        if (TextUtils.isEmpty(url)) {
            return;
        }

        // The ".*" pattern lets the handler accept a response of any content type.
        HttpClient.downloadAPK(context, url, new BinaryHttpResponseHandler(new String[]{".*"}) {
            @Override
            public void onFailure(int i, Header[] hs, byte[] bytes, Throwable throwable) {
                notifyResult(context.getString(R.string.download_error));
                downloading = false;

                listener.faile();

            }

            @Override
            public void onProgress(int curretn, int max) {
                super.onProgress(curretn, max);
                downloading = true;
                // The long cast keeps curretn * 100 from overflowing int on large files; for
                // example, 512 of 2048 bytes gives 25.
                int tempProgress = (int) Math.abs((long) curretn * 100 / max);


                // 进度变化超过10%或下载完成时才刷新通知
                if (progress == 0) {
                    // The first update is always shown. After 25 is shown, 33 is skipped and 36 is
                    // shown, and reaching 100 is shown even on a smaller step.
                    showNotificationProgress(context, tempProgress);
                    progress = tempProgress;
                } else if (progress > 0 && (tempProgress - progress) > 10) {
                    showNotificationProgress(context, tempProgress);
                    progress = tempProgress;
                } else if (tempProgress == 100) {
                    showNotificationProgress(context, tempProgress);
                    progress = tempProgress;
                }


            }

            @Override
            public void onStart() {
                super.onStart();
                notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

                    String channelId = "1";
                    String channelName = "Channel1";
                    int importance = NotificationManager.IMPORTANCE_DEFAULT;
                    NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
                    notificationManager.createNotificationChannel(channel);
                }

                downloading = true;

            }

            @Override
            public void onSuccess(int i, Header[] hs, byte[] bytes) {
                LogUtil2.i(tag, "下载完成");
                downloading = false;

                notifyResult(context.getString(R.string.download_finish));

                listener.success();
                // Pending requests for this context are cancelled before the downloaded bytes are
                // handed to ApkInstaller.startInstall.
                HttpClient.cancelRequest(context);
                new ApkInstaller(context).startInstall(bytes);


            }
        });
    }
}
