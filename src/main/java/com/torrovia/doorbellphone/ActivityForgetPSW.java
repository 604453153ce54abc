/*
 * Runs the forgotten-password flow in two steps: the phone number and SMS code are checked first,
 * then a FragmentSetNewPsw for the new password takes over the screen. Entering 11 characters of
 * phone enables the get-code view unless a countdown is running, and 6 characters of code enables
 * the check button. requestVerifyCode sends the number with nHttpClient.getMSGCheck, and on
 * success RequestSms starts a 60-second countdown kept going by CountdownHandler message 1.
 * submitVerify calls checkMSG, and CheckCode opens the reset fragment when it succeeds. Back
 * unwinds in order: the loading dialog first, then the fragment's popup, then the fragment, and
 * last a return to ActivityLogin.
 */
package com.torrovia.doorbellphone;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.torrovia.doorbellphone.diywidget.dialog.LoadingDialog;
import com.torrovia.doorbellphone.fragment.FragmentSetNewPsw;
import com.torrovia.doorbellphone.net.NHttpResponseHandlerCallBack;
import com.torrovia.doorbellphone.net.api.nHttpClient;
import com.torrovia.doorbellphone.util.AppUtils;
import com.torrovia.doorbellphone.util.Analytics;
import com.torrovia.doorbellphone.util.ToastUtils2;
import com.torrovia.smarthouse.R;

import java.lang.ref.WeakReference;

public class ActivityForgetPSW extends BaseActivity implements View.OnClickListener {
    /**
     * 忘记密码界面的标题
     */
    private TextView titleView;
    /**
     * 手机号码输入
     */
    private EditText phoneInput;
    /**
     * 验证码输入
     */
    private EditText codeInput;
    /**
     * 清除手机文字编辑
     */
    ImageView clearPhoneView;
    /**
     * 清除验证码文字输入
     */
    ImageView clearCodeView;
    /**
     * 获取验证码按钮
     */
    TextView getCodeView;

    /**
     * 验证按钮，用来验证用户的手机号码 和 验证码
     */
    Button checkButton;
    /**
     * 忘记密码界面 线性布局
     */
    private LinearLayout formLayout;
    /**
     * 设置新密码的 上层视图
     */
    private FrameLayout resetContainer;

    /**
     * 设置新密码的Fragment
     */
    private FragmentSetNewPsw resetFragment;

    /**
     * 等待对话框
     */
    private LoadingDialog loadingDialog;

    /**
     * Message 1 is one countdown tick. Starting from 60, it shows "60" plus the seconds string and
     * goes down to 59, then schedules the next tick one second later, until it has shown 1. On the
     * tick after that, with countdown at 0, it restores the blue colour and the get-code text and
     * enables the view. Every start sets countdown back to 60 beforehand.
     */
    private static class CountdownHandler extends Handler {
        private WeakReference<ActivityForgetPSW> activityRef;

        private CountdownHandler(ActivityForgetPSW activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ActivityForgetPSW activity = activityRef.get();
            if (activity == null) {
                return;
            }

            switch (msg.what) {
                case 1:
                    if (activity.countdown > 0) {
                        activity.setGetCodeText(activity.countdown + activity.getString(R.string.second));
                        activity.countdown--;
                        activity.scheduleCountdown(1);
                    } else {
                        int color = activity.getResources().getColor(R.color.c2c80ff);
                        activity.getCodeView.setTextColor(color);
                        activity.setGetCodeText(activity.getString(R.string.get_verify_code));
                        activity.setGetCodeEnabled(true);
                    }
                    break;
            }

        }
    }


    private boolean isLoadingShowing() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    /**
     * Created in onCreate; onDestroy nulls it so later countdown calls do nothing.
     */
    private CountdownHandler handler;
    /**
     * 是否是首次登录
     */
    boolean isFirstLogin;

    /**
     * 倒计时时间
     */
    int countdown = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_psw);

        handler = new CountdownHandler(this);

        initViews();
        readLoginPhone();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Removing the pending tick stops the countdown loop, since each tick schedules the
            // next.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        dismissLoading();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The loading dialog is dismissed first; with the reset fragment present, its own popup or
        // then the fragment itself is closed and the key is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isLoadingShowing()) {
                dismissLoading();
                return true;
            }
            if (resetFragment != null) {
                if (resetFragment.ptIsShow()) {
                    resetFragment.dissMissPt();
                    return true;
                } else {
                    removeResetFragment();
                }
                return true;
            } else {
                // With no fragment this goes back to the login screen, and the key still reaches
                // super.onKeyDown afterwards.
                Intent intent = new Intent(this, ActivityLogin.class);
                startActivity(intent);
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                // Unlike the back key, this button does not check for a showing loading dialog.
                if (resetFragment != null) {
                    removeResetFragment();
                } else {
                    Intent intent = new Intent(this, ActivityLogin.class);
                    startActivity(intent);
                    finish();
                }
                break;

            case R.id.iv_activityforgetpsw_clear_phone:
                phoneInput.setText("");
                break;
            case R.id.iv_activityforgetpsw_clear_num:
                codeInput.setText("");
                break;

            case R.id.tv_activityforgetpsw_getnum:
                requestVerifyCode();
                break;
            case R.id.btn_activityforgetpsw_check:
                Analytics.onEvent(this, "btn_click_unable_login_sms_confirm");
                submitVerify();
                break;

        }

    }

    private void showLoading() {
        // Any previous dialog is closed first so the field only ever refers to one dialog.
        dismissLoading();
        loadingDialog = LoadingDialog.with(this).loadingDescText(getString(R.string.awaiting)).show();
    }

    final void showToast(String msg) {
        ToastUtils2.showToast(msg);
    }

    final void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    private void initViews() {
        /**
         * 初始化返回按钮
         */
        Button ibback = (Button) findViewById(R.id.btn_back);
        ibback.setOnClickListener(this);
        ibback.setVisibility(View.VISIBLE);

        /**
         * 初始化页面标题
         */
        titleView = (TextView) findViewById(R.id.tv_title);
        updateTitle();

        /**
         * 初始化输入的手机号码
         */
        phoneInput = (EditText) findViewById(R.id.et_activityforgetpsw_phone);
        // Up to 15 characters can be typed, but only exactly 11 enables the get-code view.
        phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});

        /**
         * 初始化获取验证码的按钮 textview 代替 button
         */
        getCodeView = (TextView) findViewById(R.id.tv_activityforgetpsw_getnum);
        getCodeView.setOnClickListener(this);
        /**
         * 初始化 验证提交按钮
         */
        checkButton = (Button) findViewById(R.id.btn_activityforgetpsw_check);
        checkButton.setOnClickListener(this);
        // Stays disabled until the code watcher sees exactly 6 characters.
        checkButton.setEnabled(false);
        /**
         * 初始化 验证码输入
         */
        codeInput = (EditText) findViewById(R.id.et_activityforgetpsw_num);
        /**
         * 初始化 FrameLayout 用于替换新的Fragment
         */
        resetContainer = (FrameLayout) findViewById(R.id.fl_setnew_psw);

        /**
         * 初始化 清除手机文字编辑
         */
        clearPhoneView = (ImageView) findViewById(R.id.iv_activityforgetpsw_clear_phone);
        /**
         * 初始化 清除验证码文字视图
         */
        clearCodeView = (ImageView) findViewById(R.id.iv_activityforgetpsw_clear_num);

        clearPhoneView.setOnClickListener(this);
        clearCodeView.setOnClickListener(this);
        clearPhoneView.setVisibility(View.GONE);
        clearCodeView.setVisibility(View.GONE);

        AppUtils.setHintTextSize(phoneInput, getString(R.string.please_input_phone_num));
        AppUtils.setHintTextSize(codeInput, getString(R.string.message_verify_code));
        formLayout = (LinearLayout) findViewById(R.id.ll_activityforgetpsw);

        /**
         * 设置手机号文本框的事件监听器
         */
        phoneInput.addTextChangedListener(
                new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (s.length() > 0) {
                            clearPhoneView.setVisibility(View.VISIBLE);
                        } else {
                            clearPhoneView.setVisibility(View.GONE);
                        }
                        // At 11 characters focus moves to the code field, and get-code is enabled
                        // only if no tick is waiting in the handler. Any other length, for example
                        // 12, disables it.
                        if (s.length() == 11) {
                            codeInput.requestFocus();
                            setGetCodeEnabled(handler == null || !handler.hasMessages(1));
                        } else {
                            setGetCodeEnabled(false);
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

        /**
         * 设置 验证码 文本框的事件监听器
         */

        codeInput.addTextChangedListener(
                new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (s.length() > 0) {
                            clearCodeView.setVisibility(View.VISIBLE);
                        } else {
                            clearCodeView.setVisibility(View.GONE);
                        }
                        // Exactly 6 characters enables the check button; any other length disables
                        // it.
                        if ((s.length() == 6)) {
                            checkButton.setEnabled(true);
                        } else {
                            checkButton.setEnabled(false);
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
    }


    /**
     * 请求验证码
     */
    private void requestVerifyCode() {
        // 禁止获取验证码的点击
        setGetCodeEnabled(false);
        // The view was disabled first to block double taps; the two early returns enable it again.
        // Because the countdown end enables the view whatever the phone length, the length check
        // here is still needed, and anything under 8 characters is refused.
        String phoneText = phoneInput.getText().toString().trim();
        if (TextUtils.isEmpty(phoneText)) {
            showToast(getString(R.string.please_input_true_num));
            setGetCodeEnabled(true);
            return;
        } else {
            if (phoneText.length() < 8) {
                setGetCodeEnabled(true);
                showToast(getString(R.string.please_input_true_num));
                return;
            }
            showLoading();
            // RequestSms starts the countdown on success and enables the view again on failure;
            // the loading dialog is closed in both cases.
            nHttpClient.getMSGCheck(phoneText, new NHttpResponseHandlerCallBack(this, new RequestSms(this)));
        }

    }


    private void setGetCodeEnabled(boolean enable) {
        getCodeView.setEnabled(enable);
    }

    private void setGetCodeText(String text) {
        getCodeView.setText(text);
    }

    /**
     * Sends the first tick at once, while scheduleCountdown sends later ticks after 1000 ms. Both
     * skip when a tick is already queued, so only one loop can run. If a code is requested while a
     * loop is ticking, only countdown is reset to 60 and the running loop counts from there.
     */
    private void sendCountdownMessage(int what) {
        if (handler != null && !handler.hasMessages(what)) {
            handler.sendEmptyMessage(what);
        }
    }

    private void scheduleCountdown(int what) {
        if (handler != null && !handler.hasMessages(what)) {
            handler.sendEmptyMessageDelayed(what, 1000);
        }
    }

    private void readLoginPhone() {

        String phone = null;
        if (getIntent() != null) {
            phone = getIntent().getStringExtra("loginphone");
            isFirstLogin = getIntent().getBooleanExtra("isFirstLogin", false);
        }
        // A phone number passed in by the caller starts the countdown without requesting a code
        // here. The final disable must come after setText, because the phone watcher may have just
        // enabled the view before any tick was queued.
        if (!TextUtils.isEmpty(phone)) {
            phoneInput.setText(phone);
            countdown = 60;
            getCodeView.setTextColor(getResources().getColor(R.color.gray_text));
            sendCountdownMessage(1);
            setGetCodeEnabled(false);
        }
    }

    /**
     * 显示输入新密码的Fragment
     *
     * @param phone
     */
    final void showResetFragment(String phone) {
        // A fresh fragment is built on each call with the verified number in its "phone" argument.
        if (resetFragment != null) {
            resetFragment = null;
        }
        resetFragment = new FragmentSetNewPsw();
        Bundle resetArgs = new Bundle();
        resetArgs.putString("phone", phone);
        resetFragment.setArguments(resetArgs);
        formLayout.setVisibility(View.GONE);
        resetContainer.setVisibility(View.VISIBLE);

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        transaction.add(R.id.fl_setnew_psw, resetFragment);

        // commitAllowingStateLoss lets the add go through even after the activity state was saved,
        // which a late network callback can run into; a plain commit would throw then.
        transaction.commitAllowingStateLoss();
        // Called after resetFragment is set, so the title changes to reset_psw.
        updateTitle();
    }

    /**
     * 消失设置新密码的Fragment
     */
    private void removeResetFragment() {
        if (resetFragment != null) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();

            transaction.remove(resetFragment);

            transaction.commit();
            // The field is nulled before updateTitle, so the title goes back to message_verify.
            resetFragment = null;

            formLayout.setVisibility(View.VISIBLE);
            resetContainer.setVisibility(View.GONE);
            updateTitle();
        }
    }

    private void updateTitle() {
        if (resetFragment == null) {
            titleView.setText(R.string.message_verify);
        } else {
            titleView.setText(R.string.reset_psw);
        }
    }

    /**
     * 提交登录验证
     */
    private void submitVerify() {
        String code = codeInput.getText().toString().trim();
        String phoneNum = phoneInput.getText().toString().trim();
        // Both fields must be non-empty; CheckCode keeps the phone as it was sent, so the fragment
        // gets the verified number even if the input changes later.
        if (!TextUtils.isEmpty(phoneNum) && !TextUtils.isEmpty(code)) {
            showLoading();
            JSONObject params = new JSONObject();
            params.put("v", 2);
            params.put("phone", phoneNum);
            params.put("number", code);
            nHttpClient.checkMSG(phoneNum, code, new NHttpResponseHandlerCallBack(this, new CheckCode(this, phoneNum)));
        } else {
            showToast(getString(R.string.please_input_full));
        }
    }

    private static class RequestSms extends MyHttpResponseHandler<ActivityForgetPSW> {

        public RequestSms(ActivityForgetPSW reference) {
            super(reference);
        }

        @Override
        protected void onSuccessResponse(ActivityForgetPSW reference, String responseString) {
            // Ticking starts at once from 60, and the get-code view stays disabled until the
            // countdown ends.
            reference.showToast(reference.getString(R.string.verify_get_success));
            reference.countdown = 60;
            reference.getCodeView.setTextColor(reference.getResources().getColor(R.color.gray_text));
            reference.sendCountdownMessage(1);
        }

        @Override
        protected void onFailureResponse(ActivityForgetPSW reference, int statusCode, String errString) {
            // Shows the server's error text and lets the user ask again.
            reference.showToast(errString);
            reference.setGetCodeEnabled(true);
        }

        @Override
        protected void onFinished(ActivityForgetPSW reference) {
            reference.dismissLoading();
        }
    }

    private static class CheckCode extends MyHttpResponseHandler<ActivityForgetPSW> {
        private String phone;

        public CheckCode(ActivityForgetPSW reference, String phone) {
            super(reference);
            this.phone = phone;
        }

        @Override
        protected void onSuccessResponse(ActivityForgetPSW reference, String responseString) {
            //显示填写新密码的Fragment
            reference.showResetFragment(phone);
        }

        @Override
        protected void onFailureResponse(ActivityForgetPSW reference, int statusCode, String errString) {
            // The server's error text is replaced with the fixed wrong-code message.
            errString = reference.getString(R.string.verify_code_mistake);
            reference.showToast(errString);
        }

        @Override
        protected void onFinished(ActivityForgetPSW reference) {
            // Runs after success or failure, so the loading dialog opened by submitVerify always
            // closes.
            reference.dismissLoading();
        }
    }


}
