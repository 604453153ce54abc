/*
 * Static helpers that store strings in the library's private SharedPreferences file and pass hex
 * conversion on to BluetoothUtil.
 */
package com.garleno.blelib.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.garleno.blelib.model.core.ZZWBLEManager;
import com.garleno.zzwlib.BluetoothUtil;

public class BleUseful {
    private static final String SP_NAME = "blelib_sp";

    private static SharedPreferences sp() {
        Context context = ZZWBLEManager.getInstance().getContext();
        // This is null when ZZWBLEManager has no context yet, and the callers then skip the write
        // or removal silently.
        return context == null ? null : context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void SharedAppPerferencesCreat(String key, String value) {
        SharedPreferences sp = sp();
        if (sp != null) {
            // apply updates the in-memory preferences at once and writes to disk asynchronously,
            // so no success result is reported.
            sp.edit().putString(key, value).apply();
        }
    }

    public static void clearAPPSpecialPreferences(String key) {
        SharedPreferences sp = sp();
        if (sp != null) {
            sp.edit().remove(key).apply();
        }
    }

    /*字符串转16进制字符串*/
    public static String str2HexStr(String str) {
        return BluetoothUtil.str2HexStr(str);
    }

    // 16进制字符串转字节数组
    public static byte[] hexStringToBytes(String hex) {
        return BluetoothUtil.hexStringToBytes(hex);
    }
}
