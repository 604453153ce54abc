/*
 * Turns a launch carrying push data into a delayed broadcast, then closes itself. Each resume that
 * passes the "pushlll" check starts ActivityWelcome. About two seconds later it reads the "extra"
 * query parameter from the launching URI and, after a further wait, hands it to PushMsgIml on the
 * UI thread. A separate pool task polls the shared extraSent flag once a second and finishes this
 * activity once the flag is set. The window flags let the page appear over the lock screen and
 * wake the display.
 */
package com.torrovia.doorbellphone.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import com.torrovia.doorbellphone.APP;
import com.torrovia.doorbellphone.ActivityWelcome;
import com.torrovia.doorbellphone.BaseActivity;
import com.garleno.zzwlib.push.PushMsgIml;
import com.torrovia.smarthouse.R;
import com.garleno.zzwlib.util.DelayOnlyTaskU;
import com.torrovia.smarthouse.zzw.commonlib.thread.ThreadUtils2;

/**
 * 极光插件中华为通道启动的页面
 * <p>
 * 当前仅仅处理接收消息的extra
 */
public class PushSchemeActivity extends BaseActivity {
    private static final String TAG = "PushSchemeActivity";

    /**
     * Written on the UI thread and read by the watchdog pool thread, so it is volatile. It is set
     * to true once the extra has been sent, found empty, or an exception occurs.
     */
    private volatile boolean extraSent = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置 显示在呼叫界面
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_push_scheme);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent is not called here, so getIntent() in onResume keeps returning the intent that
        // created the activity.
        super.onNewIntent(intent);

        Log.d(TAG, "新的intent");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Only when the "pushlll" check passes does it register a ten-unit Only entry under that
        // key and go on; otherwise this resume just finishes the activity.
        if (DelayOnlyTaskU.getInstance().isOnlyExp("pushlll")) {
            DelayOnlyTaskU.getInstance().addOnly(new DelayOnlyTaskU.Only("pushlll", false, 10L));
        } else {
            finish();
            return;
        }
        // The welcome screen is started before the extra is delivered, so the delayed steps below
        // run while the app is coming up.
        startActivity(new Intent(this, ActivityWelcome.class));

        // The 2000 ms delay gives ActivityWelcome time to become the current activity before it is
        // checked.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent intent = getIntent();
                    if (intent != null) {
                        String extra = null;
                        if (intent.getData() != null) {
                            // The data URI carries the payload in its "extra" query parameter,
                            // already decoded here; a launch with no data URI leaves extra null.
                            extra = intent.getData().getQueryParameter("extra");
                        }
                        Log.e(TAG, "extra【" + extra + "】");
                        // Null or empty extra has nothing to send, so the flag is set at once and
                        // the watchdog can finish the page.
                        if (TextUtils.isEmpty(extra)) {//如果为空
                            extraSent = true;
                            return;
                        }
                        final Activity a = APP.getCurrentActivity();
                        Log.d(TAG, "当前activity:" + a);

                        // While the welcome page is in front, delivery waits for it to be
                        // replaced.
                        if (a instanceof ActivityWelcome) {
                            final String b = extra;
                            ThreadUtils2.getCachedThreadPool().submit(new Runnable() {
                                @Override
                                public void run() {
                                    // 等待欢迎页离开前台
                                    while (true) {
                                        try {
                                            // Polls every 2 s, so this path takes at least 2 s + 2
                                            // s + 4 s ≈ 8 s from resume to broadcast.
                                            Thread.sleep(2000);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                        Activity currentActivity = APP.getCurrentActivity();
                                        Log.d(TAG, "当前activity:" + a);
                                        if (!(currentActivity instanceof ActivityWelcome)) {
                                            break;
                                        }
                                    }
                                    Log.d(TAG, "go:" + a);
                                    try {
                                        // The extra 4 s gives the next activity time to settle
                                        // before it receives the broadcast.
                                        Thread.sleep(4000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    Log.d(TAG, "gogo:" + a);
                                    PushSchemeActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Log.d(TAG, "1走");
                                            PushMsgIml.getInstance(APP.getContext()).sendBroadcastExtras(b);
                                            extraSent = true;
                                        }
                                    });
                                }
                            });
                        } else {
                            // Other foreground activity: one 4 s wait, so the broadcast goes out
                            // about 6 s after resume, and the page closes within about one more
                            // second.
                            final String c = extra;
                            ThreadUtils2.getCachedThreadPool().submit(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Thread.sleep(4000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    PushSchemeActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Log.d(TAG, "2走");
                                            PushMsgIml.getInstance(APP.getContext()).sendBroadcastExtras(c);
                                            extraSent = true;

                                        }
                                    });

                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(TAG, "3走");
                    // Setting the flag on failure still lets the watchdog close the page.
                    extraSent = true;
                }

            }
        }, 2000);
        //为了防止 extra里的数据没发送出去  这里通过一个标志来检测
        ThreadUtils2.getCachedThreadPool().submit(new Runnable() {
            @Override
            public void run() {
                // Watchdog: checks the flag once per second on a pool thread rather than blocking
                // the UI.
                while (true) {
                    if (extraSent) {
                        break;
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                // finish() is posted to the UI thread because this loop runs on a pool thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PushSchemeActivity.this.finish();
                    }
                });

            }
        });
    }

}
