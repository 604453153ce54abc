/*
 * Stand-in for the JPush client SDK (cn.jpush.android.api.JPushInterface), which no registry serves.
 * Plain host part: it keeps the registration id, alias, tags and the stopped flag of this device in
 * memory and hands the results of alias/tag operations to the app's JPushMessageReceiver (the one
 * declared in the manifest), as the SDK does. Members are the ones the app calls.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import cn.jpush.android.service.JPushMessageReceiver;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_NOTIFICATION_CONTENT_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    /**
     * Random for each process and available at once; the SDK instead gets the id from its server
     * and gives an empty string until registration succeeds.
     */
    private static final String registrationId = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
    private static volatile boolean stopped = false;
    private static volatile String alias;
    private static final Set<String> tags = Collections.synchronizedSet(new LinkedHashSet<String>());

    public static String getRegistrationID(Context context) { return registrationId; }

    /** The alias currently set on this device (null when none). */
    public static String getAlias() { return alias; }

    /** The tags currently set on this device. */
    public static Set<String> getTags() { synchronized (tags) { return new LinkedHashSet<>(tags); } }

    public static boolean isPushStopped(Context context) { return stopped; }

    /**
     * Only sets a flag here; the SDK also stops its push service.
     */
    public static void stopPush(Context context) { stopped = true; }

    public static void resumePush(Context context) { stopped = false; }

    /**
     * onPause and onResume do nothing here, while the SDK uses them for usage statistics.
     */
    public static void onPause(Context context) { }

    public static void onResume(Context context) { }

    public static void clearAllNotifications(Context context) {
        ((android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }

    public static void clearNotificationById(Context context, int id) {
        ((android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
    }

    /**
     * Stores the alias at once and always reports error code 0, whereas the SDK sends it to its
     * server first and can report failures.
     */
    public static void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias;
        deliver(context, new JPushMessage(sequence, newAlias, null, 0), true);
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
        deliver(context, new JPushMessage(sequence, null, null, 0), true);
    }

    public static void setTags(Context context, int sequence, Set<String> newTags) {
        synchronized (tags) { tags.clear(); if (newTags != null) tags.addAll(newTags); }
        deliver(context, new JPushMessage(sequence, null, getTags(), 0), false);
    }

    public static void addTags(Context context, int sequence, Set<String> newTags) {
        if (newTags != null) tags.addAll(newTags);
        deliver(context, new JPushMessage(sequence, null, getTags(), 0), false);
    }

    public static void cleanTags(Context context, int sequence) {
        tags.clear();
        deliver(context, new JPushMessage(sequence, null, null, 0), false);
    }

    /** Hands the result to every JPushMessageReceiver the app declares, on the main thread. */
    private static void deliver(final Context context, final JPushMessage msg, final boolean aliasOp) {
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_RECEIVERS);
                    if (info.receivers == null) return;
                    for (ActivityInfo r : info.receivers) {
                        Class<?> c;
                        try { c = Class.forName(r.name); } catch (ClassNotFoundException e) { continue; }
                        if (!JPushMessageReceiver.class.isAssignableFrom(c)) continue;
                        JPushMessageReceiver receiver = (JPushMessageReceiver) c.newInstance();
                        if (aliasOp) receiver.onAliasOperatorResult(app, msg);
                        else receiver.onTagOperatorResult(app, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
