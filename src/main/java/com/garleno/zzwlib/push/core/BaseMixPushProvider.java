/*
 * Base of one push channel: subclasses implement the abstract methods and use the protected
 * helpers to inspect the app's own manifest through PackageManager. checkService and checkReceiver
 * load each declared component class by name and test it against a given type. getMetaData returns
 * an application meta-data entry as text. Failures are logged through MixPushClient's handler
 * logger under the platform name and returned as false or null instead of thrown.
 */
package com.garleno.zzwlib.push.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Bundle;

/**
 * One vendor push channel. isSupport caches its answer in isSupport/isSupportCheck.
 */
public abstract class BaseMixPushProvider {
    /**
     * Both start false and are only read or written by subclasses.
     */
    protected boolean isSupportCheck = false;
    protected boolean isSupport = false;

    public abstract void register(Context context, RegisterType registerType);

    public abstract void unRegister(Context context);

    public abstract String getRegisterId(Context context);

    public abstract boolean isSupport(Context context);

    public abstract String getPlatformName();

    /**
     * True when the manifest declares a service that is clazz or extends it.
     */
    protected boolean checkService(Context context, Class<?> clazz) {
        try {
            // Without the GET_SERVICES flag the services array of the returned PackageInfo is not
            // filled.
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES);
            if (info.services != null) {
                for (ServiceInfo service : info.services) {
                    if (isDeclared(service.name, clazz)) {
                        return true;
                    }
                }
            }
        } catch (Throwable e) {
            // Catches Throwable, so any failure while querying the package ends as a logged false.
            MixPushClient.getInstance().getHandler().getLogger().log(getPlatformName(), "checkService " + clazz, e);
        }
        return false;
    }

    /**
     * True when the manifest declares a receiver that is clazz or extends it.
     */
    protected boolean checkReceiver(Context context, Class<?> clazz) {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_RECEIVERS);
            if (info.receivers != null) {
                for (ActivityInfo receiver : info.receivers) {
                    if (isDeclared(receiver.name, clazz)) {
                        return true;
                    }
                }
            }
        } catch (Throwable e) {
            MixPushClient.getInstance().getHandler().getLogger().log(getPlatformName(), "checkReceiver " + clazz, e);
        }
        return false;
    }

    /**
     * isAssignableFrom is true for clazz itself and for any subclass or implementer. A declared
     * name whose class cannot be loaded gives false instead of an error.
     */
    private static boolean isDeclared(String name, Class<?> clazz) {
        try {
            return clazz.isAssignableFrom(Class.forName(name));
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Application meta-data value, or null.
     */
    protected String getMetaData(Context context, String name) {
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;
            // String.valueOf also turns non-string meta-data into text, so an Integer value 10086
            // comes back as "10086".
            if (metaData != null && metaData.get(name) != null) {
                return String.valueOf(metaData.get(name));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Only NameNotFoundException is caught here, unlike the two checks above, which catch
            // Throwable.
            MixPushClient.getInstance().getHandler().getLogger().log(getPlatformName(), "getMetaData " + name, e);
        }
        return null;
    }
}
