/*
 * Keeps one static context, set by setContext, which the preference and storage helpers read.
 * Calling them before setContext leaves them with no context. The other helpers keep no state:
 * network state, random lowercase-alphanumeric strings from a secure generator, timestamps, and
 * PNG saving that reports to a listener.
 */
package com.garleno.zzwcamera.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.garleno.zzwcamera.iface.SavePicToSdCardListener;

import java.io.File;
import java.io.FileOutputStream;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shared helpers of the camera module: the application context, the "app" preferences the
 * door-intercom part writes, network state, random ids and picture saving.
 */
public class UserUtilLib {
    private static Context context;
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom random = new SecureRandom();

    public static void setContext(Context ctx) {
        context = ctx;
    }

    public static Context getContext() {
        return context;
    }

    /** The stored value, or "" when there is none. */
    public static String ReadSharedPerference(String file, String key) {
        // Needs setContext first, because context is used here without a null check.
        SharedPreferences sp = context.getSharedPreferences(file, Context.MODE_PRIVATE);
        return sp.getString(key, "");
    }

    public static void SharedPerferencesCreat(String file, String key, String value) {
        // apply writes to disk asynchronously, but a read right after it already sees the new
        // value in memory.
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static boolean isNetConneted(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Each character is drawn uniformly from the 36 in CHARS, and a length of 0 gives an empty
     * string.
     */
    public static String randomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    /** External storage when mounted, else the app's data directory. */
    public static String getSDOrDataCardPath() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        // Falls back to internal storage, which needs no mount and is private to the app.
        return context.getFilesDir().getAbsolutePath();
    }

    public static String getSystemTime() {
        // Gives fourteen digits, year through second, with no separators. Locale.US keeps the
        // digits ASCII whatever the device locale is.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
    }

    public static void savePicToSdCarcd(String dir, String path, Bitmap bitmap, Context ctx,
                                        SavePicToSdCardListener listener) {
        File folder = new File(dir);
        // mkdirs also creates missing parents, and failure is reported only when the folder cannot
        // be made.
        if (!folder.exists() && !folder.mkdirs()) {
            listener.fail();
            return;
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality of 100 has no effect. A false return reports failure
            // without an exception.
            if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                listener.success();
            } else {
                listener.fail();
            }
        } catch (Exception e) {
            e.printStackTrace();
            listener.fail();
        }
    }

    /** A time in milliseconds as "yyyy-MM-dd HH:mm" (news lists). */
    public static String timeLong2Str(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    public static String timeLong2Str(String time) {
        // A string that is not a whole number makes parseLong throw NumberFormatException.
        return timeLong2Str(Long.parseLong(time));
    }
}
