/*
 * Catches uncaught exceptions: it prints the throwable, starts a thread that runs a Looper, then
 * after 500 ms logs, calls APP.crashExit, kills its own process and exits. The handler that was
 * default when the instance was built is saved by the instance initializer. That saved handler is
 * used only when handleCrash returns false, which happens only for a null throwable.
 */
package com.torrovia.doorbellphone.util;

import android.os.Looper;

import com.torrovia.doorbellphone.APP;

/**
 * Error全局管理器,负责所有未捕获的Exception
 *
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    APP app;

    public CrashHandler(APP app) {
        this.app = app;

    }

    /**
     * 是否捕捉了异常
     *
     * @param exp
     * @return
     */
    private boolean handleCrash(Throwable exp) {

        if (exp == null)
            return false;

        // 将错误信息打印出来
        exp.printStackTrace();

        // The thread prepares and runs its own Looper, so it keeps looping until the process is
        // killed below; handleCrash returns true without waiting for it.
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                Looper.loop();
            }
        }.start();

        return true;
    }


    private Thread.UncaughtExceptionHandler defaultHandler;


    {
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {

        // 应用已经捕捉了异常,不让系统再处理
        if (handleCrash(ex)) {

        } else {
            // 系统默认处理
            if (this.defaultHandler != null) {
                this.defaultHandler.uncaughtException(thread, ex);
                return;
            }
        }

        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        LogUtil2.e("CrashHandler", "应用崩溃 , 关闭应用");
        // 彻底结束应用
        APP.crashExit();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
    }
}
