/*
 * Keeps a process-wide list of live activities, with the last one on top, and drives a keep-alive
 * service from it. The service is stopped when an activity becomes current, and started when the
 * last activity is removed, if ZLibModule.keepLiveService allows it. setContext must be called
 * first, because every Intent and preference read uses the stored context; failures when starting
 * or stopping the service are swallowed. tryStartZPush starts the push client from values kept in
 * SharedPreferences.
 */
package com.garleno.zzwlib.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.garleno.zzwlib.ZLibModule;
import com.garleno.zzwlib.push.AbnormalService;
import com.garleno.zzwlib.push.zpush.ZPushClient;

import java.util.ArrayList;
import java.util.List;

/**
 * ActivityManager
 */
public class ActivityManager {

    /**
     * Held in a static field, so the context passed to setContext stays referenced for the life of
     * the process.
     */
    private static Context mContext;
    /**
     * 当前存活的Activity，最后一个为当前显示的
     **/
    private static List<Activity> currentActivitys = new ArrayList<>();

    /**
     * True while at least one activity is tracked, which depends on callers pairing
     * setCurrentActivity with removeActivity.
     */
    public static boolean isAppForeground() {
        synchronized (currentActivitys) {
            return !currentActivitys.isEmpty();
        }
    }

    public static Activity getCurrentActivity() {
        synchronized (currentActivitys) {
            if (!currentActivitys.isEmpty()) {
                int count = currentActivitys.size();
                return currentActivitys.get(count - 1);
            } else {
                return null;
            }
        }
    }

    /**
     * Removing an existing entry before adding it moves a re-shown activity to the top instead of
     * listing it twice.
     */
    public static void setCurrentActivity(Activity currentActivity) {
        synchronized (currentActivitys) {
            if (currentActivitys.contains(currentActivity)) {
                currentActivitys.remove(currentActivity);
            }
            currentActivitys.add(currentActivity);
            try{
                Intent intent= new Intent(mContext, AbnormalService.class);
                mContext.stopService(intent);
            }catch (Exception e){

            }
        }
    }

    /**
     * An untracked activity leaves the list unchanged, but the service is still started if the
     * list is empty.
     */
    public static void removeActivity(Activity currentActivity) {
        synchronized (currentActivitys) {
            if (currentActivitys.contains(currentActivity)) {
                currentActivitys.remove(currentActivity);
            }
            try{
                if (currentActivitys.isEmpty()) {
                    startKeepLiveService();
                }
            }catch (Exception e){

            }
        }
    }

    public static void startKeepLiveService() {
        try{
            Intent intent= new Intent(mContext, AbnormalService.class);
            if (ZLibModule.keepLiveService) {
                // From Android 8.0 (API 26), a service started while the app is in the background
                // must be started through startForegroundService.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ZLogger.i("KeepLiveService onBack: 8.0+");
                    mContext.startForegroundService(intent);
                } else {
                    ZLogger.i("KeepLiveService onBack: 8.0-");
                    mContext.startService(intent);
                }
            }
        } catch (Exception e) {
        }
    }

    public static void setContext(Context context) {
        mContext = context;
    }

    public static Context getContext(){
        return mContext;
    }

    /**
     * Looks for a running process named exactly as the package, which is the default name of the
     * app's main process. It returns false when the system service or the process list is
     * unavailable.
     */
    public static boolean isMainProcessRunning(Context context) {
        String packageName = context.getPackageName();
        android.app.ActivityManager manager = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            List<android.app.ActivityManager.RunningAppProcessInfo>  appProcessInfos = manager.getRunningAppProcesses();
            if(appProcessInfos == null) {
                return false;
            }
            for (android.app.ActivityManager.RunningAppProcessInfo processInfo : appProcessInfos) {
                if( packageName.equals(processInfo.processName)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Returns early if the client is already started, if preferences do not allow a start, or if
     * there is no alias.
     */
    public static void tryStartZPush() {
        if (ZPushClient.getInstance().isStart()) { //启动了
            ZLogger.i("ActivityManager ----> zpush已经启动");
            return;
        }

        if (!SharedPreferencesUtil.getPushCanStart(mContext)) { //不需要启动
            ZLogger.i("ActivityManager ----> zpush不需要启动");
            return;
        }

        // The alias comes from preferences when a context is set, and from the client otherwise.
        String alias = (mContext != null ? SharedPreferencesUtil.getPushAlias(mContext) : ZPushClient.getInstance().getAlias());
        if (TextUtils.isEmpty(alias)) { //没有别名不需要启动
            ZLogger.i("ActivityManager ----> zpush不需要启动");
            return;
        }
        // Server and port are written to ZLibModule statics before start() is called.
        ZLibModule.zpushServer = SharedPreferencesUtil.getPushServer(mContext);
        ZLibModule.zpushPort = SharedPreferencesUtil.getPushPort(mContext);
        ZPushClient.getInstance().setAlias(alias);
        ZPushClient.getInstance().setAutoReConnect(true);
        ZPushClient.getInstance().start();

        ZLogger.i("ActivityManager ----> 启动zpush");
    }
}
