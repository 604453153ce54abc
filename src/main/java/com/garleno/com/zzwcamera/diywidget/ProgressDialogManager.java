/*
 * Keeps one ProgressDialog behind a lazily created static instance. show closes any open dialog,
 * builds a new one bound to the given context and schedules a close ten seconds later on the main
 * looper. disShow dismisses the dialog, clears the static instance and context and drops pending
 * messages, so the next getManager builds a fresh manager.
 */
package com.garleno.com.zzwcamera.diywidget;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.garleno.zzwcamera.iface.IprogressDialog;

/**
 * 管理一个ProgressDialog，每次show时替换旧的dialog，
 * 10秒后自动关闭
 */
public class ProgressDialogManager implements IprogressDialog {
    private static ProgressDialogManager instant = null;
    private ProgressDialog dialog;
    private static Context mContext;
    /**
     * Bound to the main looper, so the timed dismissal runs on the UI thread; any message it
     * receives closes the dialog.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            disShow();
        }
    };

    public static ProgressDialogManager getManager() {
        if (instant == null) {
            instant = new ProgressDialogManager();
        }
        return instant;
    }

    public void disShow() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        // A caller still holding the old reference can keep using it, but getManager will now
        // return a new object.
        if (instant != null) {
            instant = null;
        }
        if (mContext != null) {
            mContext = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void show(Context context) {
        show(context, "");
    }

    public void show(Context context, String msg) {
        // Both branches end with mContext equal to the passed context.
        if (mContext == null) {
            mContext = context;
        } else {
            if (mContext != context) {
                mContext = context;
            }
        }
        if (dialog == null) {
            dialog = new ProgressDialog(mContext);
        } else {
            // The old dialog is closed before the new one is built, so at most one dialog from
            // this manager is visible.
            dialog.dismiss();
            dialog = new ProgressDialog(mContext);
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage(msg);
        dialog.show();
        if (handler != null) {
            // Each show replaces any pending timeout, so the new dialog gets its full ten seconds.
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, 10 * 1000);
        }
    }
}
