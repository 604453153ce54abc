/*
 * Saves a bitmap as a PNG on device storage and announces it to the media scanner, with helpers
 * for a storage root path and a timestamp string for file names. savePicToSdCarcd writes the file,
 * then scanFileAndNotify broadcasts the scan and reports success.
 */
package com.torrovia.doorbellphone.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.garleno.zzwcamera.iface.SavePicToSdCardListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

public class StorageUtils {


    /**
     * Called only after the stream is closed, so the scanner sees the finished image.
     */
    private static void scanFileAndNotify(Context context, File file, SavePicToSdCardListener listener) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        context.sendBroadcast(intent);
        listener.success();
    }

    public static String getSDOrDataCardPath() {
        String state = Environment.getExternalStorageState();
        File sdDir;
        // Uses the internal data directory whenever external storage is not mounted, read-only
        // included.
        sdDir = state.equals(Environment.MEDIA_MOUNTED) ? Environment.getExternalStorageDirectory() : Environment.getDataDirectory();
        return sdDir.toString();


    }

    public static String getSystemTime() {
        Calendar mCal = Calendar.getInstance();
        // Calendar months are zero-based, hence +1; fields are unpadded, so month index 2 and
        // minute 7 print as 3 and 7.
        return mCal.get(Calendar.YEAR) + "_" + (mCal.get(Calendar.MONTH) + 1) + "_" + mCal.get(Calendar.DAY_OF_MONTH) + "_" + mCal.get(Calendar.HOUR_OF_DAY) + "_" + mCal.get(Calendar.MINUTE) + "_" + mCal.get(Calendar.SECOND);
    }

    public static void savePicToSdCarcd(String path, String filename, Bitmap bitmap, Context context, SavePicToSdCardListener listener) {
        try {
            File dirsFile = new File(path);
            if (!dirsFile.exists()) {
                dirsFile.mkdirs();
            }
            // filename is not joined with path, so it must carry its own directory.
            File file = new File(filename);
            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream os = new FileOutputStream(file);
            if (os != null) {
                try {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 90, os);
                    os.flush();
                } finally {
                    os.close();
                }
                scanFileAndNotify(context, file, listener);
            }
        } catch (IOException e) {
            e.printStackTrace();
            listener.fail();
        }
    }

}
