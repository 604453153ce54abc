/*
 * Static helpers that pick an image extension, split comma lists, Base64-encode a file, shrink
 * large images into the app cache, locate cache directories, read query-string values and resolve
 * a Uri to a file path. compress writes into the "img" directory from getCacheDir(context,
 * dirName), which builds on getCacheDir(context) and its preference for external cache storage. No
 * state is kept apart from the MAX_LENGTH threshold.
 */
package com.garleno.zzwlib.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KingdeeUtils  {
    /**
     * 压缩图片最大的边长
     */
    private static int MAX_LENGTH = 800;

    /**
     * 获取图片后缀
     *
     * @param filePath 图片文件路径
     */
    public static String getImgSuffix(String filePath) {
        if (TextUtils.isEmpty(filePath))
            return "";
        String suffix = "";
        try{
            // With no dot, lastIndexOf returns -1 and the whole path is taken. Unless that path is
            // literally "png" or "gif", the method falls back to "jpg".
            suffix = filePath.substring(filePath.lastIndexOf(".") + 1).toLowerCase();
        }catch(Exception ex){
            ex.printStackTrace();
        }

        // "jpeg" is folded into "jpg", and any unlisted extension also maps to "jpg"; for example,
        // "photo.WEBP" gives "jpg" and "a.PNG" gives "png".
        if (suffix.equals("jpg")|| suffix.equals("jpeg") ) {
            return "jpg";
        }else if(suffix.equals("png")){
            return "png";
        }else if(suffix.equals("gif")){
            return "gif";
        }
        return "jpg";
    }
    /**
     * 分割字符串，并将各个部分存到一个列表中
     * @param str
     * @return
     */
    public static List<String> sepStringList(String str){
        if(!TextUtils.isEmpty(str)){
            // String.split drops trailing empty parts but keeps inner ones, so "a,,b," yields [a,
            // "", b]. A new ArrayList is returned, so callers may add to or remove from it.
            return new ArrayList<String>(Arrays.asList(str.split(",")));
        }else {
            return new ArrayList<String>();
        }
    }

      /**
      * 图片转为base64字符串
      * @param filePath 图片文件路径
      * @return
      */
     public static String imageToBase64(String filePath){
         if (TextUtils.isEmpty(filePath))
             return null;
         FileInputStream fis = null;
         String res = null;
         try {
             fis = new FileInputStream(filePath);
             // Reads the file with a single read into a buffer sized by available(). The method
             // returns null for an empty path or on any IOException.
             byte[] buffer = new byte[fis.available()];
             fis.read(buffer);
             //进行Base64编码
             res = Base64.encodeToString(buffer, Base64.DEFAULT);
         } catch (IOException e) {
             e.printStackTrace();
         }finally {
             if(fis != null){
                 try {
                     fis.close();
                 } catch (IOException e) {
                     e.printStackTrace();
                 }
             }
         }
         return res;
     }

    /**
     * 压缩图片
     *
     * @param context 上下文
     * @param srcPath 图片文件物理地址
     * @return
     */
    public static String compress(Context context, String srcPath) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first pass decodes only outWidth and outHeight, without allocating pixels.
        opts.inJustDecodeBounds = true;
        try {
            FileInputStream boundsIn = new FileInputStream(new File(srcPath));
            Bitmap bmp = BitmapFactory.decodeStream(boundsIn, null, opts);
            boundsIn.close();
            // Images with both sides under 800 are returned unchanged.
            if (opts.outHeight >= MAX_LENGTH || opts.outWidth >= MAX_LENGTH) {
                int flag = opts.outHeight > opts.outWidth ? opts.outHeight
                        : opts.outWidth;
                opts = new BitmapFactory.Options();
                // Integer division of the longer side by 800. For example, 2400x1800 gives 3,
                // while any longer side from 800 to 1599 gives 1 and the source path is returned.
                // BitmapFactory rounds inSampleSize down to a power of two, so a value of 3
                // decodes at half size.
                int scale = flag / MAX_LENGTH;
                if (scale == 1)
                    return srcPath;
                opts.inSampleSize = scale;
                opts.inJustDecodeBounds = false;
                FileInputStream decodeIn = new FileInputStream(new File(srcPath));
                try {
                    bmp = BitmapFactory.decodeStream(decodeIn, null, opts);
                } finally {
                    decodeIn.close();
                }
                File tempFile = new File(getCacheDir(context, "img"));
                if (!tempFile.exists()) {
                    tempFile.mkdirs();
                }
                // Timestamped name under the cache "img" folder; the output is JPEG at quality 80
                // whatever the source format was.
                final String fileName = getCacheDir(context, "img") + File.separatorChar + System.currentTimeMillis() + ".jpg";
                BufferedOutputStream bos = new BufferedOutputStream(
                        new FileOutputStream(new File(fileName)));
                bmp.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                bmp.recycle();
                try {
                    bos.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                    // If the flush fails, the caller gets the source path instead of the partly
                    // written file.
                    return srcPath;
                } finally {
                    bos.close();
                }
                return fileName;
            } else {
                return srcPath;
            }
        } catch (Exception e) {
            // Any failure while reading or writing ends in returning srcPath rather than throwing.
            e.printStackTrace();
        }
        return srcPath;
    }

    /**
     * 获取app的缓存文件夹
     *
     * @param context
     */
    public static String getCacheDir(Context context) {
        File file = context.getExternalCacheDir();
        // External app cache is preferred. getExternalCacheDir returns null when shared storage is
        // unavailable, and then the internal cache path is used.
        return file == null ? context.getCacheDir().getPath() : file.getAbsolutePath();
    }

    /**
     * 获取app的缓存文件夹 下的子目录
     *
     * @param context
     * @param dirName 缓存子目录名字
     */
    public static String getCacheDir(Context context, String dirName) {
        // Creates the subdirectory on demand, so callers can write into the returned path
        // directly.
        String dir = getCacheDir(context) + File.separatorChar + dirName;
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return dir;
    }

    /**
     * 根据url中的键来获取值
     *
     * @param query
     * @param key
     * @return
     */
    public static String getValueByQueryString(String query, String key) {
        if (TextUtils.isEmpty(query))
            return "";
        Map<String, String> map = new HashMap<String, String>();
        String[] taps = query.split("&");
        for (int i = 0; i < taps.length; i++) {
            String tap = taps[i];
            // A limit of 2 splits at the first '=' only, so "b=x=y" maps b to "x=y" and a bare "c"
            // maps c to "". Later duplicate keys overwrite earlier ones, and values are not
            // URL-decoded. A missing key yields null, while an empty query yields "".
            String[] temps = tap.split("=", 2);
            if (temps.length != 2) {
                map.put(temps[0], "");
            } else {
                map.put(temps[0], temps[1]);
            }
        }
        return map.get(key);
    }


    /**
     * 从Uri获取文件绝对路径
     * @param context
     * @param uri
     * @return
     */
    public static String getFilePathFromUri(Context context, Uri uri) {
        if (null == uri)
            return null;

        String data = null;
        final String scheme = uri.getScheme();
        // A Uri without a scheme is treated as a plain file path.
        if (null == scheme)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // For content Uris the DATA column is queried; schemes other than file and content
            // leave the result null.
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    // getColumnIndex returns -1 when the provider does not expose the column, and
                    // data then stays null.
                    if (index > -1)
                        data = cursor.getString(index);
                }
                cursor.close();
            }
        }
        return data;
    }
}
