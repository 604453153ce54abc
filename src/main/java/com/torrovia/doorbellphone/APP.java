/*
 * Keeps process-wide statics: init captures the application context and sets up the shared image
 * loader, getDaoSession opens the database lazily from that context, and a list of live screens
 * tracks the foreground one and lets exit or crashExit finish them all. init must run before
 * getDaoSession, which needs the stored context. The screen list and the session are guarded by
 * the class lock, while the public flags are plain unsynchronized fields.
 */
package com.torrovia.doorbellphone;

import android.app.Activity;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import com.torrovia.doorbellphone.model.greendao.DaoMaster;
import com.torrovia.doorbellphone.model.greendao.DaoSession;
import com.torrovia.doorbellphone.model.greendao.UpgradingOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Holder of the door-intercom part's process state: the application context, the open screens,
 * the greenDAO session and the flags the screens share. The one Application calls init.
 */
public class APP {

    private static Context context;
    private static DaoSession daoSession;
    /**
     * Screens in the order they were added; the last element is taken as the current screen.
     */
    private static final List<Activity> activities = new ArrayList<>();

    /** Server ip of the security gateway (ActivityBandDevice, ActivitySetIP). */
    public static String serverIp = "";
    public static String defaultIp = "";
    public static boolean securityActive = false;
    public static boolean refreshTopMsg = false;
    public static boolean needUpdateTopMsg = false;
    public static boolean hasTopMessagePush = false;
    public static boolean isCalling = false;
    public static boolean isInCall = false;
    public static boolean houseChanged = false;
    public static boolean shouldCloseBluetooth = false;
    public static boolean AUTO_END_CALL = false;

    public static void init(Context ctx) {
        // Prefers the application context so the stored context is not a single screen; falls back
        // to ctx when that is null.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        // Dropping the session makes the next getDaoSession open a new one.
        daoSession = null;
        // The image loader is a process singleton, so a repeat init skips reconfiguring it.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
        }
    }

    public static Context getContext() {
        return context;
    }

    /** One session over the database "doorbell.db" (schema 21), opened on first use. */
    public static synchronized DaoSession getDaoSession() {
        if (daoSession == null) {
            UpgradingOpenHelper helper = new UpgradingOpenHelper(context, "doorbell.db");
            daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return daoSession;
    }

    public static synchronized void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static synchronized void delActivity(Activity activity) {
        activities.remove(activity);
    }

    public static synchronized Activity getCurrentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public static synchronized boolean hasActivity(Class<?> cls) {
        for (Activity activity : activities) {
            // Screens already finishing are treated as absent.
            if (cls.isInstance(activity) && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    /** Finishes every open screen. */
    public static synchronized void exit() {
        // Iterates over a copy so the loop stays valid even if a screen removes itself from the
        // list while finishing.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    /** After an uncaught exception: close the screens and end the process. */
    public static void crashExit() {
        exit();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
    }
}
