/*
 * Measures and clears the app's internal and external cache directories. deleteRecursively removes
 * a tree children-first, getFolderSize adds up file lengths recursively, and getFormatSize turns a
 * byte count into a short string with two decimals. The external cache is read or cleared only
 * while external storage reports itself mounted.
 */
package com.torrovia.doorbellphone.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 清理缓存工具类
 */

public class CacheUtils {
    /**
     * Stops and returns false at the first child that cannot be deleted, leaving the rest of the
     * tree in place. A null argument counts as success.
     */
    private static boolean deleteRecursively(File file) {
        if (file != null && file.isDirectory()) {// 如果是文件夹，则遍历删除里面的文件
            String[] children = file.list();
            if (children != null) {
                for (int i = 0, len = children.length; i < len; i++) {
                    boolean success = deleteRecursively(new File(file,
                            children[i]));
                    if (!success) {// 如果删除不成功
                        return false;
                    }
                }
            }
        }
        if (file == null) {
            return true;
        }
        // Children are removed first because a directory that still has entries cannot be deleted;
        // a plain file is deleted directly.
        return file.delete();
    }

    /**
     * 清除所有缓存
     */
    public static void clearAllCache(Context context) {
        // Deletes the cache directory itself as well as its contents, and ignores the result, so a
        // partial failure goes unreported.
        deleteRecursively(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            deleteRecursively(context.getExternalCacheDir());
        }
    }

    /**
     * 得到文件夹的大小
     */
    public static long getFolderSize(File f) {
        long size = 0;
        try {
            // listFiles returns null for a non-directory or on an I/O error, and that case adds
            // nothing to the size.
            File[] files = f.listFiles();
            if (files != null) {
                for (int i = 0, len = files.length; i < len; i++) {
                    if (files[i].isDirectory()) {
                        size = size + getFolderSize(files[i]);
                    } else {
                        size = size + files[i].length();
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, including a null f, is logged and the total summed so far is
            // returned, which is 0 for a null f.
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 将字节单位转换为K，M等易读单位
     */
    public static String getFormatSize(double size) {

        // Each step divides by 1024 and stops at the first unit in which the value is below 1024.
        // For example, 1536 bytes gives kB = 1.5 and mB < 1, so the result is "1.50KB"; anything
        // under 1024 bytes gives "0K".
        double kB = size / 1024;
        if (kB < 1) {
            return "0K";
        }
        double mB = kB / 1024;
        if (mB < 1) {
            // Double.toString keeps the short decimal form, so rounding works on the printed value
            // rather than on the full binary expansion.
            BigDecimal bg = new BigDecimal(Double.toString(kB));
            return (bg.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                    + "KB");
        }
        double gB = mB / 1024;
        if (gB < 1) {
            BigDecimal bg = new BigDecimal(Double.toString(mB));
            return (bg.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                    + "MB");
        }
        double tB = gB / 1024;
        if (tB < 1) {
            BigDecimal bg = new BigDecimal(Double.toString(gB));
            return (bg.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                    + "GB");
        }
        BigDecimal bg = new BigDecimal(tB);
        return (bg.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB");
    }

    // 获取缓存的大小
    public static String getTotalCacheSize(Context context) {
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        // The long total is widened to double for formatting.
        return getFormatSize(cacheSize);
    }

}
