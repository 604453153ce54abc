package com.garleno.blelib.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.garleno.blelib.model.core.ZZWBLEManager;

public class BleUseful {
    private static final String SP_NAME = "blelib_sp";

    private static SharedPreferences sp() {
        Context context = ZZWBLEManager.getInstance().getContext();
        return context == null ? null : context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void SharedAppPerferencesCreat(String key, String value) {
        SharedPreferences sp = sp();
        if (sp != null) {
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
        char[] chars = "0123456789ABCDEF".toCharArray();
        StringBuilder sb = new StringBuilder("");
        byte[] bs = str.getBytes();
        for (int i = 0; i < bs.length; ++i) {
            sb.append(chars[(bs[i] & 240) >> 4]);
            sb.append(chars[bs[i] & 15]);
            sb.append(' ');
        }
        return sb.toString().trim();
    }

    // 16进制字符串转字节数组
    public static byte[] hexStringToBytes(String hex) {
        if (hex == null || hex.equals("")) {
            return null;
        }
        hex = hex.toUpperCase();
        int length = hex.length() / 2;
        char[] hexChars = hex.toCharArray();
        byte[] b = new byte[length];
        for (int i = 0; i < length; ++i) {
            int pos = i * 2;
            b[i] = (byte) ("0123456789ABCDEF".indexOf(hexChars[pos]) << 4 | "0123456789ABCDEF".indexOf(hexChars[pos + 1]));
        }
        return b;
    }
}
