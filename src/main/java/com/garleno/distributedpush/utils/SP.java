/*
 * Keeps the app's shared settings in one private SharedPreferences file named push_sp, reached
 * through static methods. init must run first, since every accessor checks isAlreadyInit. Before
 * init, writes return false and reads return the caller's default, or null for arrays. Writes are
 * queued with apply, so a true result means the change was accepted, not that it is on disk yet.
 */
package com.garleno.distributedpush.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * 将一些公共的基本数据存储在key/value形式的sp文件里
 */
public class SP {

    /**
     * Both fields stay null until init sets them, and they are shared by every accessor.
     */
    private static Context sCt;
    private static SharedPreferences pushSp;

    /**
     * Key names meant to be passed to the put and get methods below.
     */
    public interface KEY{
        String ALIAS = "key_alias";
        String RUN = "key_allow_run";
        String START = "key_allow_start";
        String PUSH_ID = "pm_id";
        String FREQUENCY = "key_frequency";
        String TOPIC = "key_topics";
        String COMMUNITY_ID = "key_communityId";
        String DEVICE_NAME = "key_device_name";
    }

    public static void init(Context ct) {
        sCt = ct;
        // Calling init again replaces both fields, so later calls use the new Context's file.
        pushSp = ct.getSharedPreferences("push_sp", Context.MODE_PRIVATE);
    }

    public static boolean isAlreadyInit() {
        return sCt != null && pushSp != null;
    }

    public static boolean clearSp() {
        if(!isAlreadyInit())
            return false;
        SharedPreferences.Editor editor = pushSp.edit();
        editor.clear();
        editor.apply();
        return true;
    }

    public static boolean putBoolean(String key,boolean value) {
        if(!isAlreadyInit())
            return false;
        SharedPreferences.Editor editor = pushSp.edit();
        editor.putBoolean(key, value);
        editor.apply();
        return true;
    }

    public static boolean getBoolean(String key,boolean defValue) {
        if(!isAlreadyInit())
            return defValue;
        return pushSp.getBoolean(key,defValue);
    }

    public static boolean putLong(String key,Long value) {
        if(!isAlreadyInit())
            return false;

        SharedPreferences.Editor editor = pushSp.edit();
        // The Long is unboxed here, so a null value throws NullPointerException after the init
        // check passes.
        editor.putLong(key, value);
        editor.apply();
        return true;
    }

    public static long getLong(String key,Long defValue) {
        if(!isAlreadyInit())
            return defValue;
        // defValue is unboxed as well, so passing null throws NullPointerException.
        return pushSp.getLong(key,defValue);
    }

    public static boolean putString(String key, String value) {
        if(!isAlreadyInit())
            return false;

        SharedPreferences.Editor editor = pushSp.edit();
        editor.putString(key, value);
        editor.apply();
        return true;
    }

    public static String getString(String key,String defValue) {
        if(!isAlreadyInit())
            return defValue;
        return pushSp.getString(key,defValue);
    }

    /**
     * 特别的：存储一个或多个字符串数组
     * @param key 此字符串数组的key
     * @param values 存放字符串的数组
     * @return 是否添加成功
     */
    public static boolean putStringArr(String key, String[] values) {
        if (!isAlreadyInit() || values == null) {
            return false;
        } else {
            // A HashSet drops duplicates and order, so {"a","b","a"} is stored as two entries.
            Set<String> set = new HashSet<>();
            for (String item : values) {
                set.add(item);
            }
            SharedPreferences.Editor editor = pushSp.edit();
            editor.putStringSet(key, set);
            editor.apply();
            return true;
        }

    }

    public static String[] getStringArr(String key) {
        if (!isAlreadyInit()) {
            return null;
        } else {
            // A missing key gives the null default, which is passed back as null. The order of the
            // returned array is not tied to the order it was stored in.
            Set<String> set = pushSp.getStringSet(key,null);
            if (set == null) {
                return null;
            } else {
                return set.toArray(new String[0]);
            }
        }
    }
}
