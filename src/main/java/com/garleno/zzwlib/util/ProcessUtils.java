/*
 * Tells whether the caller runs in the app's main process by comparing the current process name
 * with the package name. On Android P and later the name comes from Application.getProcessName.
 * Otherwise it comes from ActivityManager's running-process list, matched by pid.
 */
package com.garleno.zzwlib.util;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.util.List;

/**
 * Which process of the app this code runs in.
 */
public class ProcessUtils {

    /**
     * The main process is the one named like the package.
     */
    public static boolean isMainProcess(Context context) {
        // A secondary process named like "package:push" differs from the package name and gives
        // false, as does an unknown name.
        return context != null && context.getPackageName().equals(getProcessName(context));
    }

    private static String getProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String name = Application.getProcessName();
            if (name != null) {
                return name;
            }
        }
        android.app.ActivityManager manager = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            List<android.app.ActivityManager.RunningAppProcessInfo> infos = manager.getRunningAppProcesses();
            if (infos != null) {
                // Only the entry with this process's own pid counts; other processes of the app
                // share the list.
                int pid = Process.myPid();
                for (android.app.ActivityManager.RunningAppProcessInfo info : infos) {
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
        }
        return null;
    }
}
