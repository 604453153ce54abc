/*
 * Writes a downloaded APK to the app's external files directory and then asks the system to
 * install it. startInstall hands the bytes to a background ApkSaveTask, which writes them under
 * the fixed file name and, only if the write succeeds, calls installAPK back on the main thread.
 * installAPK builds an ACTION_VIEW intent for the package archive, and the form of its URI depends
 * on the Android version.
 */
package com.torrovia.doorbellphone.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import java.io.File;

public class ApkInstaller {
    Context context;
    String apkFileName = "app.apk";
    private final String logTag = "AppFileManager";

    public ApkInstaller(Context context) {
        this.context = context;
    }

    public void installAPK(Context context) {
        // ApkSaveTask builds this same path from the same fields, so both places must stay in step
        // or the installer will look for a file that was never written.
        String absolutePath = context.getExternalFilesDir(null) + "/" + apkFileName;


        Intent intent = new Intent();

        File file = new File(absolutePath);
        // If the file is missing, nothing happens and no error is reported.
        if (file.isFile()) {
            intent.setAction(Intent.ACTION_VIEW);

            Uri uri = null;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                uri = FileProvider.getUriForFile(context.getApplicationContext(), "com.torrovia.doorbellphone.fileprovider", file);
            } else {
                // setFlags replaces the flags, so each branch ends with exactly one flag set.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                uri = Uri.fromFile(file);
            }

            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        }
    }

    public void startInstall(byte[] content) {
        new ApkSaveTask(this).execute(content);
    }
}
