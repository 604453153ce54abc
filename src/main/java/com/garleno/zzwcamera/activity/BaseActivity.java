/*
 * Common base for the app's activities. It applies a stored "en" language choice to resources, in
 * attachBaseContext on API 26+ and again via updateLocale in onCreate on every level. A touch-down
 * outside a focused EditText hides the keyboard. It colours the status bar and exposes the
 * UserClient instance to subclasses as `user`. Each instance registers a receiver in onCreate that
 * finishes it on either of two broadcast actions and unregisters it in onDestroy. It also offers
 * small SharedPreferences and keyboard helpers.
 */
package com.garleno.zzwcamera.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.LocaleList;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.garleno.zzwcamera.UserClient;
import com.garleno.zzwcamera.util.UserUtilLib;

import java.util.Locale;

/**
 * 该类用于把共用的功能和初始化放在一起
 *
 */
public class BaseActivity extends FragmentActivity {

    /**
     * Subclasses use this for their requests, e.g. starting and stopping key learning.
     */
    protected UserClient user = UserClient.getInstant();
    private InputMethodManager imm = null;
    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
     */
    private CameraFinishActivityReceiver secnd_recevier;

    /**
     * Called before onCreate, so the possibly English-wrapped context is the activity's base from
     * the start.
     */
    protected void attachBaseContext(Context newBase) {
        newBase = languageWork(newBase);
        super.attachBaseContext(newBase);
    }

    private void HideSoftInput(IBinder token) {
        // A null token means there is no window to hide the keyboard from, so nothing is done.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static Locale getCurrentLocale(Context context) {
        // From API 24 the configuration holds a locale list and its first entry is used; older
        // versions read the single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return context.getResources().getConfiguration().getLocales().get(0);
        } else {
            return context.getResources().getConfiguration().locale;
        }
    }


    /**
     * 初始化输入法的方法封装
     */
    private void initIMM() {
        // Fetched once and reused by showIME and hideIME.
        if (imm == null) {
            imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
    }

    /**
     * 判断是否需要隐藏键盘：焦点在EditText上且点击点在其外部
     *
     * @param v     当前获得焦点的View
     * @param event 点击事件
     */
    private boolean isHideInput(View v, MotionEvent event) {
        // Only a focused EditText can cause hiding; any other focused view, or none, returns
        // false.
        if ((v != null) && (v instanceof EditText)) {
            int[] l = {0, 0};
            // 获取当前一个视图的坐标存储到l数组中
            v.getLocationInWindow(l);
            // The bounds use strict comparisons, so a touch exactly on an edge counts as outside.
            // Example: an EditText at (100,200) sized 300x80 spans x 100–400 and y 200–280, so a
            // touch at (50,250) returns true.
            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top
                    && event.getY() < bottom) {
                // 如果点击的点在现有的View之内，那么不隐藏键盘
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    private Context updateResources(Context context) {
        UserUtilLib.setContext(context.getApplicationContext());
        Resources resources = context.getResources();
        //获取默认的语言
        String defaultText = UserUtilLib.ReadSharedPerference("app", "default_language");

        // Only the exact value "en" changes anything. null, empty or any other value keeps the
        // system locale, and equals on the literal avoids a null check.
        if (!"en".equals(defaultText)) {
            return context;
        }

        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(Locale.ENGLISH);
        configuration.setLocales(new LocaleList(Locale.ENGLISH));
        // Returns a new context carrying the English configuration; attachBaseContext passes it to
        // super.
        context = context.createConfigurationContext(configuration);

        return context;
    }

    /**
     * Android 8.0 及以上按保存的语言设置更新资源
     *
     * @param context context
     */
    public Context languageWork(Context context) {
        // Below API 26 the base context is kept as is, and only updateLocale in onCreate applies
        // the language.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return updateResources(context);
        }
        return context;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 重写dispatchTouchEvent该方法是实现隐藏键盘和弹出键盘的关键
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so a gesture hides the keyboard at most once, at its start.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获取触摸动作执行的时候，具有焦点的控件
            View v = getCurrentFocus();

            if (isHideInput(v, ev)) {
                HideSoftInput(v.getWindowToken());

            }
        }
        // The event is always passed on, so the touch still reaches views after the keyboard is
        // hidden.
        return super.dispatchTouchEvent(ev);
    }

    // 获取Boolean值
    public boolean getBooleanSharedPreferences(String name, String key) {
        SharedPreferences preferences = getApplicationContext().getSharedPreferences(name,
                MODE_PRIVATE);
        // Returns false when the key is missing.
        return preferences.getBoolean(key, false);
    }

    // 获取存储在本地的int值
    public int getIntSharedPreferences(String name, String key) {
        SharedPreferences preferences = getApplicationContext().getSharedPreferences(name,
                MODE_PRIVATE);
        // Returns 0 when the key is missing.
        return preferences.getInt(key, 0);
    }

    @Override
    public Object getSystemService(String name) {
        return super.getSystemService(name);
    }

    /**
     * 重写onCreate方法，设置标题隐藏和状态栏颜色
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Applies the stored language to this activity's own resources on every API level,
        // including those that attachBaseContext skips.
        updateLocale(this);

        // 去掉activity的标题栏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The status bar colour can only be set from API 21; earlier versions keep the default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#1e1e1e"));
        }

        // 接收结束广播，用于关闭当前界面
        IntentFilter filter_finish = new IntentFilter("android.intent.action.FINISH");
        filter_finish.addAction("com.torrovia.smarthouse.callactivity_finishcall");
        secnd_recevier = new CameraFinishActivityReceiver();
        registerReceiver(secnd_recevier, filter_finish);

    }

    /**
     * onDestory方法中我们需要注销广播接收者
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(secnd_recevier);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // 存储Boolean值
    public void saveBooleanSharedPreferences(String name, String key, boolean value) {
        SharedPreferences preferences = getApplicationContext().getSharedPreferences(name,
                MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        // commit writes synchronously and its result is ignored.
        editor.commit();
    }

    // 存储int值
    public void saveIntSharedPreferences(String name, String key1, String key2, int value1,
                                         int value2) {
        SharedPreferences preferences = getApplicationContext().getSharedPreferences(name,
                MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Both pairs go into one editor, so they are written together in a single commit.
        editor.putInt(key1, value1);
        editor.putInt(key2, value2);
        editor.commit();
    }

    /**
     * 显示一个输入法用于输入弹进窗口
     */
    public void showIME() {
        initIMM();
        // toggleSoftInput shows the keyboard if hidden and hides it if shown; HIDE_IMPLICIT_ONLY
        // limits the hide to keyboards that were not explicitly requested.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * 弹出输入法窗口
     *
     * @param ed EditText
     */
    public void showIME(EditText ed) {
        initIMM();
        // showSoftInput显示软键盘，其中flag为0，即不是强制显示
        imm.showSoftInput(ed, 0);
    }

    /**
     * 隐藏输入法窗口
     *
     * @param ed EditText
     */
    public void hideIME(EditText ed) {
        initIMM();
        // Uses the EditText's window token, so the field must be attached to a window.
        imm.hideSoftInputFromWindow(ed.getWindowToken(), 0);
    }

    public void updateLocale(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        //获取默认的语言
        String defaultText = UserUtilLib.ReadSharedPerference("app", "default_language");
        //如果默认语言是英文
        if ("en".equals(defaultText)) {
            // setLocale exists from API 17; older versions assign the locale field directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                configuration.setLocale(Locale.ENGLISH);
            } else {
                configuration.locale = Locale.ENGLISH;
            }
            // Changes take effect only when the stored value is "en"; otherwise the configuration
            // is left untouched.
            resources.updateConfiguration(configuration, displayMetrics);
        }
    }

    // 接收到结束广播，让当前页面finish
    public class CameraFinishActivityReceiver extends BroadcastReceiver {
        /**
         * Finishes the enclosing activity whatever the intent carries.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }
}
