/*
 * Base for push back ends. It holds the context and PushBuildConfig that subclasses work with,
 * plus a flag that records whether registration is in flight. Static helpers read, write and
 * remove string entries in a private SharedPreferences file. Subclasses implement resume, init,
 * clear and stop.
 */
package com.torrovia.smarthouse.zzw.commonlib.model.push.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.torrovia.smarthouse.zzw.commonlib.model.push.config.PushBuildConfig;

import java.util.Set;

public abstract class AbstractPush {

    /**
     * Returns "none" both when the context is null and when the key is absent, so callers that
     * test for "1" treat either case as not yet set.
     */
    protected static String getPref(Context context, String spName, String tag) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
            return sp.getString(tag, "none");
        }
        return "none";
    }

    protected static void putPref(Context context, String spName, String tag, String value) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            edit.putString(tag, value);
            // commit writes synchronously before returning; with a null context the method writes
            // nothing and reports nothing.
            edit.commit();
        }
    }

    protected static void removePref(Context context, String spName, String tag) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            edit.remove(tag);
            edit.commit();
        }
    }

    protected PushBuildConfig pushConfig;
    protected Context context;
    /**
     * 2 means idle and 1 means a registration is in flight; JpushOperation.initPush skips its work
     * while the flag is 1.
     */
    private int initType = 2;

    protected void checkContext() {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
    }

    /**
     * Nothing is logged until setPushBuildConfig has supplied a config with debugMode true.
     */
    protected void logDebug(String tag, String msg) {
        if (pushConfig == null) {
            return;
        }
        if (pushConfig.debugMode) {
            Log.i(tag, msg);
        }
    }

    /**
     * 重启工程注册推送
     *
     * @param context
     */
    public abstract void resumePush(Context context);

    public abstract void initPush(Context context, String aliasName, Set<String> tags);

    /**
     * 清除推送
     *
     * @param context
     */
    public abstract void clearPush(Context context);

    /**
     * 停止推送
     *
     * @param context
     */
    public abstract void stopPush(Context context);


    protected int getInitType() {
        return initType;
    }

    protected void resetInitType() {
        initType = 2;
    }

    protected void markRegistering() {
        initType = 1;
    }

    /**
     * Does nothing here; JpushOperation overrides it to drop its stored registration flags.
     */
    public void clearInitType(Context context) {}


    /**
     * 设置配置信息
     *
     * @param pushConfig
     */
    public void setPushBuildConfig(PushBuildConfig pushConfig) {
        this.pushConfig = pushConfig;
    }
}
