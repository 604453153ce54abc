/*
 * Shows a splash layout, then, once the window is up and one more second has passed, opens the
 * next screen chosen from stored state and finishes itself. onCreate posts WelcomeStartTask to the
 * decor view, and that task puts WelcomeTask on uiHandler. WelcomeTask reduces the stored state to
 * a code from 1 to 4 and sends it back through the same handler, where WelcomeHandlerCallback
 * starts the matching activity. The three nested classes share the activity's uiHandler and
 * shortcutOpen fields, and onDestroy empties the handler queue so no routing happens after the
 * activity is gone.
 */
package com.torrovia.doorbellphone;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.torrovia.doorbellphone.residence.DbManager;
import com.torrovia.doorbellphone.util.AppUtils;
import com.torrovia.doorbellphone.util.PushManager;
import com.torrovia.smarthouse.R;

/**
 *  欢迎界面
 */

public class ActivityWelcome extends BaseActivity {

    /**
     * Both the delayed WelcomeTask and the routing message go through this handler, so clearing it
     * in onDestroy cancels every pending step of the splash flow.
     */
    Handler uiHandler = new Handler(new WelcomeHandlerCallback(this));
    /**
     * Static, so it stays true for the rest of the process once any welcome screen reaches
     * onCreate; nothing here sets it back to false.
     */
    public static boolean welcomeShown = false;
    /**
     * Copied from the launch intent in onCreate and forwarded unchanged to MainActivity when the
     * route is code 4.
     */
    boolean shortcutOpen = false;
    Runnable welcomeTask = new WelcomeTask(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null token removes every callback and message, so neither the one-second task nor an
        // unhandled route code runs after destruction.
        uiHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_first);

        welcomeShown = true;

        Intent cin = getIntent();

        if(cin != null){
            // The flag is false when the extra is absent.
            shortcutOpen = cin.getBooleanExtra("isShortcutOpen", false);
        }

        // A runnable posted to the decor view runs after the view is attached, so the one-second
        // splash delay counts from when the window exists rather than from onCreate.
        getWindow().getDecorView().post(new WelcomeStartTask(this));

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * This method does not finish the activity itself; case 3 of the handler calls finish after it
     * returns.
     */
    final void logoutAndReturnToLogin() {
        // 清除推送信息
        PushManager.getInstance().clearPush();

        // 清除配置信息
        DbManager.getIntance().clearDB();

        AppUtils.clearPerfssences("app");
        APP.exit();
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(com.qq.e.R.string.app_name);

        // Written after clearPerfssences("app") so the clear does not wipe this value.
        saveAppPreference("open_direct", "0");

        startActivity(new Intent(this, ActivityLogin.class));
    }

    /** After the first layout: wait a moment on the splash, then decide where to go. */
    static final class WelcomeStartTask implements Runnable {
        private final ActivityWelcome activity;

        WelcomeStartTask(ActivityWelcome activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.uiHandler.postDelayed(activity.welcomeTask, 1000);
        }
    }

    /**
     * First start (guide not yet seen): the guide; no login: the login screen; a login without a
     * house: wipe it and log in again; else the main screen.
     */
    static final class WelcomeTask implements Runnable {
        private final ActivityWelcome activity;

        WelcomeTask(ActivityWelcome activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            int what;
            // The checks run in order and the first match wins: with neither a token nor a cell_id
            // the result is 2, not 3.
            if (!AppUtils.isStatusActive(1)) {
                what = 1;
            } else if (AppUtils.isNullString(activity.getAppPreference("token"))) {
                what = 2;
            } else if (AppUtils.isNullString(activity.getAppPreference("cell_id"))) {
                what = 3;
            } else {
                what = 4;
            }
            activity.uiHandler.sendEmptyMessage(what);
        }
    }

    static final class WelcomeHandlerCallback implements Handler.Callback {
        private final ActivityWelcome activity;

        WelcomeHandlerCallback(ActivityWelcome activity) {
            this.activity = activity;
        }

        @Override
        public boolean handleMessage(android.os.Message msg) {
            // Any other code returns false and leaves the activity open; only codes 1 to 4 reach
            // finish.
            switch (msg.what) {
                case 1:
                    activity.startActivity(new Intent(activity, com.torrovia.doorbellphone.activity.GuideActivity.class));
                    break;
                case 2:
                    activity.startActivity(new Intent(activity, ActivityLogin.class));
                    break;
                case 3:
                    activity.logoutAndReturnToLogin();
                    break;
                case 4:
                    Intent intent = new Intent(activity, MainActivity.class);
                    intent.putExtra("isShortcutOpen", activity.shortcutOpen);
                    activity.startActivity(intent);
                    break;
                default:
                    return false;
            }
            // Finishing after every route keeps the splash out of the back stack.
            activity.finish();
            return true;
        }
    }
}
