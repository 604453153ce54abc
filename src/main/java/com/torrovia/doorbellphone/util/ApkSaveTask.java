/*
 * Writes the APK bytes off the main thread and starts installation when the write succeeds.
 * doInBackground returns null on success or the exception text on failure. onPostExecute runs on
 * the UI thread and uses that null to decide whether to call the installer's installAPK.
 */
package com.torrovia.doorbellphone.util;

import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class ApkSaveTask extends AsyncTask<byte[], String, String> {

    final ApkInstaller installer;

    public ApkSaveTask(ApkInstaller apkInstaller) {
        installer = apkInstaller;
    }

    @Override
    protected String doInBackground(byte[]... bytes) {
        FileOutputStream fio = null;
        try {
            // This must match the path that installAPK reads.
            String absolutePath = installer.context.getExternalFilesDir(null) + "/" + installer.apkFileName;
            File filenew = new File(absolutePath);
            if (filenew.exists()) {
                filenew.delete();
            }
            fio = new FileOutputStream(filenew, false);
            // Only the first array passed to execute is written; any others are ignored.
            fio.write(bytes[0]);
            fio.close();
        } catch (IOException e) {
            e.printStackTrace();
            // A non-null result tells onPostExecute to skip the install.
            return e.toString();
        }
        LogUtil.i("AppFileManager", "保存完成");
        return null;
    }
    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (result != null) return;
        installer.installAPK(installer.context);
    }

}
