/* Stand-in for the Downloader library's logger (com.download.library, JitPack only). */
package com.download.library;

import android.util.Log;

public class DownloadLogger {
    private static final DownloadLogger INSTANCE = new DownloadLogger();
    private boolean debug;

    public static DownloadLogger getInstance() {
        return INSTANCE;
    }

    public boolean isDebug() {
        return debug;
    }

    public void logError(String tag, String msg) {
        Log.e(tag, msg);
    }
}
