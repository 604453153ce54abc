/*
 * Registers the app's Android 8+ notification channels with the system NotificationManager and
 * removes channel ids left from earlier setups. setApp must be called first, because both the
 * lazily cached manager and the ringtone lookup read the stored Application. initChannel runs all
 * deletions before any creation, then builds each channel in turn. Below Android 8, every create
 * and delete step skips the platform call. Channels differ in importance, lights, vibration and
 * sound, and callers post notifications to them by the public id constants.
 */
package com.garleno.zzwlib.push;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

/**
 * 同不分系统的android8 通知通道统一配置类
 * <p>
 * 通过initChannel方法初始化所有的可能使用的通道 过程中已经初始化了nm
 */
public class NotificationChannelUtil {
    /**
     * Cached system service, filled on first use by createNm and shared by every method below.
     */
    private static NotificationManager nm;
    public static final String DEFCHANNELID = "defchannelid"; // 默认通道名称
    public static final String BLECHANNELID = "blechannel"; // 蓝牙通道
    public static final String KEEPLIVECHANNELID = "keeplivechannel"; // 活动保持通道
    public static final String NORMALCHANNELID = "normalchannelid";//通用功能级别
    public static final String WEBRTCCALLCHANNELID = "webrtccall"; // 呼叫用得到的
    public static final String JPUSHCHANNELID = "jpushrecvs";//极光来电和数据更新
    public static final String ZPUSHCHANNELID = "zpushrecvs";//来电和数据更新
    public static final String XiaoMiMANUFChannel = "106792";//小米厂商通道
    public static final String DoorCallChannel="doorbell_call";//三方门铃通道
    public static final String AndroidChannel="notification-android-channel_id";//三方厂商接收通道
    /**
     * 小米push自带的消息通道 已废弃
     */
    @Deprecated
    private static final String DXiaomiChannel = "high_custom_1";
    /**
     * Must be set before initChannel; while it is null, the first call that reaches createNm
     * throws a NullPointerException.
     */
    private static Application app;

    public static void setApp(Application app) {
        NotificationChannelUtil.app = app;
    }

    /**
     * Old ids are removed before the current channels are created. Deletion failures are caught
     * inside deleteHistoryChannel, but an exception from any create step stops the remaining ones
     * and propagates to the caller.
     */
    public static void initChannel() {
        deleteHistoryChannel();
        createDefChannel();
        createNormalChannel();//通用功能级别
        createKeepLiveChannel();
        createBLEChannel();
        // 正常应用
        createWebrtcCallChannel();
        createPushChannel();
        createThirdPlaChannel();
    }

    /**
     * Looks the service up only once; later calls reuse the cached manager.
     */
    private static void createNm() {
        if (nm == null) {
            nm = (NotificationManager) app.getApplicationContext()
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }
    }

    /**
     * Shared helper for plain channels that carry only an id, a visible name and an importance;
     * nothing else is configured on them.
     */
    private static void createNotificationChannel(String channelid,
                                                  String name, int importance) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//Build.VERSION_CODES.O
            NotificationChannel channel = new NotificationChannel(channelid, name, importance);
            createNm();
            nm.createNotificationChannel(channel);
        }
    }

    /**
     * 配置推送通道
     */
    private static void createPushChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    JPUSHCHANNELID, "极光来电和数据更新",
                    NotificationManager.IMPORTANCE_HIGH);
            // Private lockscreen visibility shows the notification on a secure lock screen with
            // its content hidden.
            channel.setLightColor(Color.BLUE);//可能表面上无效
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);//PUBLIC 1,PRIVATE 0，SECRET -1
            createNm();
            nm.createNotificationChannel(channel);
            // The local variable is reused for the second push channel. The first channel is
            // already registered, so replacing the reference does not affect it.
            channel = new NotificationChannel(
                    ZPUSHCHANNELID, "示例家园来电和数据更新",
                    NotificationManager.IMPORTANCE_HIGH);
            channel.setLightColor(Color.BLUE);

            // 配置在锁屏下显示
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);//PUBLIC 1,PRIVATE 0，SECRET -1
            nm.createNotificationChannel(channel);
        }
    }

    /**
     * 专用于呼叫使用的通道
     */
    private static void createWebrtcCallChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    WEBRTCCALLCHANNELID, "内部点对点呼叫",
                    NotificationManager.IMPORTANCE_HIGH);
            createNm();
            // 描述
            channel.setDescription("内部点对点呼叫");
            // 色调
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            // 震动
            channel.enableVibration(true);
            // Values are milliseconds: the first is the wait before vibrating, then on and off
            // times alternate. Here that is a 100 ms wait, 200 ms on, 300 ms off, and so on.
            long[] pats = {100, 200, 300, 400, 500, 400, 300, 200, 400};
            channel.setVibrationPattern(pats);
            nm.createNotificationChannel(channel);
        }
    }

    /**
     * 创建三方厂商使用的通道，有marimba铃声资源时使用该铃声
     */
    private static void createThirdChannel(String channelid,
                                           String name) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Same pattern as the call channel, so these channels vibrate alike.
            long[] pats = {100, 200, 300, 400, 500, 400, 300, 200, 400};
            NotificationChannel channel = new NotificationChannel(
                    channelid, name,
                    NotificationManager.IMPORTANCE_HIGH);
            createNm();
            // 描述
            channel.setDescription(name);
            // 色调
            channel.enableLights(true);
            // The sound is set only when a raw resource named marimba exists; otherwise the
            // channel keeps the system default sound.
            Uri uri = findUri(app.getApplicationContext(), "marimba");
            if (uri != null) {
                channel.setSound(uri, Notification.AUDIO_ATTRIBUTES_DEFAULT);
            }
            // 震动
            channel.enableVibration(true);
            channel.setVibrationPattern(pats);
            nm.createNotificationChannel(channel);
        }
    }

    /**
     * Builds three high-importance channels with identical settings that differ only in id and
     * displayed name.
     */
    private static void createThirdPlaChannel() {
        createNm();
        createThirdChannel(XiaoMiMANUFChannel,
                "小米厂商通道");
        createThirdChannel(DoorCallChannel,
                "三方门铃通道");
        createThirdChannel(AndroidChannel,
                "三方安卓通道");
    }

    /**
     * Returns an android.resource URI for a raw resource found by name. It returns null when the
     * name is empty, when no resource matches, or when the lookup throws.
     */
    private static Uri findUri(Context context, String fileName) {
        try {
            if (TextUtils.isEmpty(fileName))
                return null;
            int resId = context.getResources().getIdentifier(fileName, "raw", context.getPackageName());

            // getIdentifier returns 0 when no resource of that name and type exists.
            if (resId != 0) {
                return Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + fileName);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 用于创建蓝牙开门的通道
     */
    private static void createBLEChannel() {
        createNotificationChannel(BLECHANNELID,
                "蓝牙开门通道", NotificationManager.IMPORTANCE_LOW);
    }

    /**
     * 用于保持活动的通道
     */
    private static void createKeepLiveChannel() {
        // Importance none means notifications posted to this channel are not shown.
        createNotificationChannel(KEEPLIVECHANNELID,
                "软件运行通道", NotificationManager.IMPORTANCE_NONE);
    }

    /**
     * 用于通用功能级别
     */
    private static void createNormalChannel() {
        createNotificationChannel(NORMALCHANNELID, "示例家园通用功能",
                NotificationManager.IMPORTANCE_LOW);
    }

    /**
     * 默认一些常用的服务
     */
    private static void createDefChannel() {
        createNotificationChannel(DEFCHANNELID, "示例家园一般功能",
                NotificationManager.IMPORTANCE_DEFAULT);
    }

    /**
     * The parameter holds a channel id, not a display name; the version check keeps the call off
     * systems without channels.
     */
    private static void deleteChannel(String name) {
        createNm();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)//>= Build.VERSION_CODES.O
            nm.deleteNotificationChannel(name);
    }

    /**
     * 删除以前版本创建过的通道
     */
    private static void deleteHistoryChannel() {
        // One try block covers every deletion, so the first failure skips all the ids listed after
        // it.
        try {
            createNm();
            deleteChannel(DXiaomiChannel);
            deleteChannel("5");
            deleteChannel("6");
            deleteChannel("智之屋智慧服务");
            deleteChannel("my_channel_01");
            deleteChannel("10027");

            deleteChannel("10000");
            deleteChannel("10026");
            deleteChannel("10028");
            deleteChannel("10024");
            deleteChannel("10029");

            deleteChannel("10032");
            deleteChannel("10031");
            deleteChannel("10030");
            deleteChannel("4");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
