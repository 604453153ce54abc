/*
 * Stand-in for MobTools' com.mob.tools.MobLog, the SDK log FileLocker writes its warnings to:
 * warnings go to android.util.Log.
 */
package com.mob.tools;

import android.util.Log;

public class MobLog {
    private static final MobLog INSTANCE = new MobLog();
    private static final String TAG = "MobLog";

    public static MobLog getInstance() {
        return INSTANCE;
    }

    public int w(String msg) {
        return Log.w(TAG, msg);
    }

    public int w(Throwable t) {
        return Log.w(TAG, t);
    }
}
