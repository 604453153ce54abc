/*
 * Fetches the APK at url with OkHttp into update.apk under the app's external files directory.
 * Then, on the main thread, it either hands the file to a finish listener or starts the system
 * installer and reports success. Network and file work run on OkHttp's background thread, and
 * every listener call is posted to the main looper. The constructor used decides the outcome: the
 * finish-listener form takes the place of the automatic install.
 */
package com.torrovia.doorbellphone.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.torrovia.net.callback.SimpleCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a new version of the app (APK) and hands it to the package installer.
 */
public class ApkDownloader {
    private final Context context;
    private final String url;
    private final SimpleCallback listener;
    /**
     * Non-null only through the second constructor; when set, it takes precedence over install.
     */
    private OnDownloadFinishListener finishListener;

    /** Told the downloaded file instead of installing it right away. */
    public interface OnDownloadFinishListener {
        void downloadFinish(File apk);
    }

    public ApkDownloader(Context context, String url, SimpleCallback listener) {
        this.context = context.getApplicationContext();
        this.url = url;
        this.listener = listener;
    }

    public ApkDownloader(Context context, String url, OnDownloadFinishListener finishListener) {
        // The cast selects the SimpleCallback constructor, since a bare null would be ambiguous
        // between the two overloads.
        this(context, url, (SimpleCallback) null);
        this.finishListener = finishListener;
    }

    public static ApkDownloader with(Context context) {
        // Builds a downloader with no URL and no listeners, for calling install on a file that
        // already exists.
        return new ApkDownloader(context, null, (SimpleCallback) null);
    }

    public void startDown() {
        // Handler on the main looper, so listener callbacks and the install Intent run on the UI
        // thread whatever thread OkHttp calls back on.
        final Handler main = new Handler(Looper.getMainLooper());
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.faile();
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Fixed file name: each download overwrites the one before it.
                final File apk = new File(context.getExternalFilesDir(null), "update.apk");
                // A non-2xx status or a missing body counts as failure, and the file is not
                // touched.
                boolean ok = response.isSuccessful() && response.body() != null;
                if (ok) {
                    try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(apk)) {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) > 0) {
                            out.write(buf, 0, n);
                        }
                    } catch (IOException e) {
                        ok = false;
                        // A partly written file is removed so it cannot be installed later.
                        apk.delete();
                    }
                }
                if (response.body() != null) {
                    // Releases the connection also when the status was not successful and the
                    // stream was never opened.
                    response.body().close();
                }
                // Effectively final copy so the anonymous Runnable can read the result.
                final boolean done = ok;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // A finish listener takes the file instead of the installer; without one,
                        // a successful download installs at once.
                        if (done && finishListener != null) {
                            finishListener.downloadFinish(apk);
                        } else if (done) {
                            install(apk);
                            listener.success();
                        } else if (listener != null) {
                            listener.faile();
                        }
                    }
                });
            }
        });
    }

    public void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        // NEW_TASK is needed because the application context is not an Activity; the read grant
        // lets the installer open the file.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
