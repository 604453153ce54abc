/*
 * Keeps app settings and session values in one private SharedPreferences file, always opened
 * through the application context, so any Context can be passed. String values go through
 * readSharedPerference and saveSharedPerference, which return an empty string for a missing key;
 * the flags are stored directly as a boolean or an int. Push alias, server, port and can-start
 * flag are also cached in static fields: saving updates both the cache and the file, and getters
 * read the file only while the cache is still empty, zero or null. Every write calls commit(),
 * which writes synchronously on the calling thread.
 */
package com.garleno.zzwlib.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class SharedPreferencesUtil {

    /**
     * All keys share this single file name, so a reader and a writer must use the same name to see
     * each other's values.
     */
    private static final String NAME = "app";

    /**
     * Returned by readSharedPerference when a key has never been saved or was deleted.
     */
    public static final String DEFAULT_VALUE = "";
    public static final String PERMISSION_GRANTED = "0";
    public static final String PERMISSION_DENIED = "-1";

    public static void saveAPPAD(Context context,boolean isAD){
        SharedPreferences.Editor editor = context.getApplicationContext().getSharedPreferences(NAME , Context.MODE_PRIVATE).edit();
        editor.putBoolean(KEY_APP_AD, isAD);
        editor.commit();
    }

    public static boolean isAPPAD(Context context){
        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences(NAME , Context.MODE_PRIVATE);
        // Defaults to true, so the ad flag reads as on until saveAPPAD(context, false) is called.
        return sharedPreferences.getBoolean(KEY_APP_AD , true);
    }

    private static final String KEY_APP_LOGIN_TOKEN = "appLoginToken";
    public static void saveLoginToken(Context context , String token){
        saveSharedPerference(context , KEY_APP_LOGIN_TOKEN, token);
    }
    public static String getLoginToken(Context context){
        return readSharedPerference(context , KEY_APP_LOGIN_TOKEN);
    }

    public static final String PUSH_ALIAS = "pushAlias";
    /**
     * Process-wide cache; an empty or null value counts as not loaded, so a saved empty alias is
     * re-read from the file on every call.
     */
    private static String pushAlias;
    public static void savePushAlias(Context context , String alias){
        pushAlias = alias;
        saveSharedPerference(context , PUSH_ALIAS , alias);
    }
    public static String getPushAlias(Context context){
        if(TextUtils.isEmpty(pushAlias)){
            pushAlias = readSharedPerference(context , PUSH_ALIAS);
        }
        return pushAlias;
    }

    public static final String PUSH_SERVER = "pushServer";
    private static String pushServer;
    public static void savePushServer(Context context , String server){
        pushServer = server;
        saveSharedPerference(context , PUSH_SERVER , server);
    }

    public static String getPushServer(Context context){
        if(TextUtils.isEmpty(pushServer)){
            pushServer = readSharedPerference(context,PUSH_SERVER);
        }
        return pushServer;
    }

    public static final String PUSH_PORT = "pushPort";
    /**
     * Zero means not loaded yet, so a saved port of 0 makes each getPushPort call read the file
     * again.
     */
    private static int pushPort;
    public static void savePushPort(Context context , int port){
        pushPort = port;
        // Stored as a decimal string, e.g. 8080 becomes "8080" and is parsed back to 8080 by
        // getPushPort.
        saveSharedPerference(context , PUSH_PORT , String.valueOf(port));
    }

    public static int getPushPort(Context context){
        if(pushPort == 0){
            String port = readSharedPerference(context , PUSH_PORT);
            // A missing key gives "" and so 0; a non-numeric string stored under this key makes
            // Integer.parseInt throw NumberFormatException.
            pushPort = TextUtils.isEmpty(port) ? 0 : Integer.parseInt(port);
        }
        return pushPort;
    }

    public static final String PUSH_CAN_START = "pushCanStart";
    /**
     * Boxed Boolean so that null can mean not read yet, which a primitive could not express.
     */
    private static Boolean pushCanStart;
    public static void savePushCanStart(Context context,boolean canStart){
        pushCanStart = canStart;
        SharedPreferences.Editor editor = context.getApplicationContext().getSharedPreferences(NAME , Context.MODE_PRIVATE).edit();
        // Stored as int 1 or 0 rather than a boolean, and read back with default 0, so an absent
        // value means false.
        editor.putInt(PUSH_CAN_START, canStart ? 1 : 0);
        editor.commit();
    }

    public static boolean getPushCanStart(Context context){
        if(pushCanStart == null){
            int canStart = context.getApplicationContext().getSharedPreferences(NAME , Context.MODE_PRIVATE).getInt(PUSH_CAN_START , 0);
            pushCanStart = (canStart == 1) ? true : false;
        }
        return pushCanStart;
    }

    private static final String KEY_USER_BASE_INFO = "userBaseInfo";
    public static void saveUserBaseInfo(Context context , String info){
        saveSharedPerference(context , KEY_USER_BASE_INFO, info);
    }
    public static String getUserBaseInfo(Context context){
        return readSharedPerference(context , KEY_USER_BASE_INFO);
    }

    private static final String KEY_AGREED_UNLOCKED_SCREEN = "agreedUnlockedScreen";
    public static void saveAgreedUnlockedScreenData(Context context , boolean agreed){
        SharedPreferences.Editor editor = context.getApplicationContext().getSharedPreferences(NAME , Context.MODE_PRIVATE).edit();
        // Three states: 0 (the getter's default) means never answered, 1 means refused, 2 means
        // agreed.
        editor.putInt(KEY_AGREED_UNLOCKED_SCREEN, agreed ? 2 : 1);
        editor.commit();
    }
    public static int getAgreedUnlockedScreenData(Context context){
        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences(NAME , Context.MODE_PRIVATE);
        return sharedPreferences.getInt(KEY_AGREED_UNLOCKED_SCREEN , 0);
    }

    private static final String KEY_PERSONAL_AD = "personalAd";
    public static void savePersonalAdData(Context context , boolean agreed){
        SharedPreferences.Editor editor = context.getApplicationContext().getSharedPreferences(NAME , Context.MODE_PRIVATE).edit();
        // Uses the same 0, 1, 2 encoding as the unlocked-screen consent value.
        editor.putInt(KEY_PERSONAL_AD, agreed ? 2 : 1);
        editor.commit();
    }
    public static int getPersonalAdData(Context context){
        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences(NAME , Context.MODE_PRIVATE);
        return sharedPreferences.getInt(KEY_PERSONAL_AD , 0);

    }
    private static final String KEY_APP_AD = "appAD";



    /**
     * 返回key所对应软件内配置文件中的value值
     */
    public static String readSharedPerference(Context context, String key) {
        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences(NAME , Context.MODE_PRIVATE);
        return sharedPreferences.getString(key , DEFAULT_VALUE);
    }

    /**
     * 保存key值对应的value值保存在软件内配置文件中
     */
    public static void saveSharedPerference(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getApplicationContext().getSharedPreferences(NAME , Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * After removal readSharedPerference returns "" for the key, but the static push caches are
     * not cleared, so their getters keep returning the cached value until the process restarts.
     */
    public static void deleteSharedPerference(Context context,String key){
        SharedPreferences.Editor editor = context.getApplicationContext().getSharedPreferences(NAME , Context.MODE_PRIVATE).edit();
        editor.remove(key);
        editor.commit();
    }

}
