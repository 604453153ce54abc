/*
 * Login screen that checks the phone number, the password and a stored privacy-consent flag. It
 * then passes the phone, the password as returned by AppUtils.xteaEncrypt, a fresh random token
 * and the AppUtils.getImei list to LoginPresenter. The presenter answers through the LoginCallback
 * methods: logFail and checkNum end the attempt, and loginSuccess starts push setup through
 * PushManager. The push listener posts one of two messages to the handler, which dismisses the
 * loading dialog and then either opens MainActivity or shows a failure toast. On creation the
 * screen refills the saved phone and password, builds the two-link consent line and starts a
 * permission check.
 */
package com.torrovia.doorbellphone;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.torrovia.doorbellphone.callback.LoginCallback;
import com.torrovia.doorbellphone.presenter2.LoginPresenter;
import com.torrovia.doorbellphone.diywidget.OnEditorListener;
import com.torrovia.doorbellphone.diywidget.dialog.LoadingDialog;
import com.torrovia.doorbellphone.net.NHttpResponseHandlerCallBack;
import com.torrovia.doorbellphone.net.api.nHttpClient;
import com.torrovia.doorbellphone.util.Analytics;
import com.torrovia.doorbellphone.util.AppUtils;
import app.http.Logger;
import com.torrovia.doorbellphone.util.PushManager;
import com.torrovia.doorbellphone.util.PushInitListener;
import com.torrovia.doorbellphone.util.ToastUtils2;
import com.torrovia.doorbellphone.util.WindowUtils;
import com.torrovia.smarthouse.R;

import java.util.List;

public class ActivityLogin extends BaseActivity implements LoginCallback, View.OnClickListener, OnEditorListener, TextView.OnEditorActionListener {

    private LoadingDialog loadingDialog;
    private EditText etLoginPhone;
    private EditText etLogPsw;
    private ImageView ivPswIsVisible;
    private Button btnLogin;
    private Button btnRead;
    private String loginPhoneNum;
    /**
     * True while the password is masked. The screen starts masked, and each tap on the eye icon
     * flips this flag before the transformation method is chosen.
     */
    private boolean isShowPsw;
    /**
     * True when the next tap on the consent button will store "1". It starts true, so the first
     * tap records consent and leaves this false.
     */
    private boolean isChecked;
    private LoginPresenter loginManager;
    ImageView ivClearAccount;
    ImageView ivClearPsw;
    /**
     * The only message codes the handler handles: 200 opens the main screen and 1 reports that the
     * door list failed to load.
     */
    private final int msgGoMain;
    private final int msgLoginFail;
    private Handler handler;


    public ActivityLogin() {
        this.isShowPsw = true;
        this.isChecked = true;
        this.msgGoMain = 200;
        this.msgLoginFail = 1;
        // Created in the constructor, so it posts to the Looper of the thread that builds the
        // activity. Push callbacks can then reach the UI through sendMessageOnce. Returning false
        // also lets Handler.handleMessage run, which does nothing here.
        this.handler = new Handler((Handler.Callback) message -> {
            // Both outcomes end the login attempt, so the spinner started in startLogin is closed
            // before the case is chosen.
            this.dismissLoading();
            switch (message.what) {
                case 1: {
                    Logger.i("ActivityLogin", "\u83b7\u53d6\u95e8\u5217\u8868\u6709\u5931\u8d25\u7684\u4fe1\u606f,\u767b\u5f55\u5931\u8d25");
                    ToastUtils2.showToast(this.getString(R.string.offline_engineer_dealing));
                    break;
                }
                case 200: {
                    this.goToMain();
                }
            }
            return false;
        });
        // Built once per activity. initpush registers pushInitCallback, and onDestroy drops both
        // references.
        this.pushInitCallback = new PushInitCallbackImpl(this);
        this.loginCallbackImpl = new LoginCallbackImpl(this);
    }

    /**
     * The reference is cleared after dismissal, so the next startLogin builds a new dialog and a
     * repeated call does nothing.
     */
    private void dismissLoading() {
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
            this.loadingDialog = null;
        }
    }

    private void goToMain() {
        Logger.i("ActivityLogin", "\u8df3\u8f6c\u5230maiactivty");
        final Intent intent = new Intent(this, MainActivity.class);
        // MainActivity receives page 0 and a flag saying it was reached from a fresh login.
        // finish() removes this screen from the back stack.
        intent.putExtra("pagenum", 0);
        intent.putExtra("isLoginIn", true);
        this.startActivity(intent);
        this.finish();
    }

    /**
     * The checks run in order and each one stops at its own toast: empty phone, empty password,
     * phone shorter than 8 characters, then missing consent. Only when all pass does doLogin run.
     */
    private void attemptLogin() {

        loginPhoneNum = etLoginPhone.getText().toString().trim();
        final String logPsw = etLogPsw.getText().toString().trim();
        if (TextUtils.isEmpty(loginPhoneNum)) {
            ToastUtils2.showToast(getString(R.string.input_phone_num));
            return;
        }
        if (TextUtils.isEmpty(logPsw)) {
            ToastUtils2.showToast(getString(R.string.input_psw));
            return;
        }
        btnLogin.setClickable(true);
        // The phone field accepts at most 15 digits (see onCreate), so the accepted lengths are 8
        // to 15. A 7-digit entry gets the same prompt as an empty one.
        if (this.loginPhoneNum.length() < 8) {
            ToastUtils2.showToast(getString(R.string.input_phone_num));
            return;
        }
        Logger.i("登录", "登录CLICK_PRIVACY" + AppUtils.ReadSharedPerference("app", "click_privacy"));
        // Consent comes from the preference written by the bottom button. Login proceeds only if
        // the stored value is not "0" and AppUtils.isNullString does not reject it. A user who has
        // never tapped the button is blocked.
        if (AppUtils.ReadSharedPerference("app", "click_privacy").equals("0") || AppUtils.isNullString(AppUtils.ReadSharedPerference("app", "click_privacy"))) {
            ToastUtils2.showToast(getString(R.string.login_read_privacy));
            return;
        }
        // The password is trimmed and then passed through AppUtils.xteaEncrypt before it leaves
        // this method.
        doLogin(loginPhoneNum, AppUtils.xteaEncrypt(logPsw));
    }

    /**
     * Builds the consent sentence from four parts and makes the second and fourth parts clickable.
     * The span offsets are computed from the part lengths, so changing any part moves both links
     * automatically.
     */
    private void setupPrivacyText() {
        TextView tvLoginPrivacy = (TextView) findViewById(R.id.tv_activitylogin_privacy);
        String prefix = "";
        String part1 = "";
        String middle = "";
        String part2 = "";

        // The language is chosen from the resource text, not from the locale. Any character in the
        // range checked by isChinese(char) selects the Chinese wording.
        boolean zh = isChinese(getString(R.string.login_bottom_privacy));

        if (zh) {
            prefix = "我已阅读并同意";
            part1 = "《隐私政策》";
            middle = "和";
            part2 = "《用户协议》";
        } else {
            prefix = "I have read and agree to the";
            part1 = "\"Privacy Policy\"";
            middle = " and ";
            part2 = "\"User Agreement\"";
        }

        String fullText = prefix + part1 + middle + part2;
        SpannableStringBuilder spannableString = new SpannableStringBuilder(fullText);

        // Worked example: in English the prefix is 28 characters and "\"Privacy Policy\"" is 16,
        // so this span covers 28 to 44. In Chinese the prefix is 7 and the first title 6, so it
        // covers 7 to 13.
        spannableString.setSpan(
                new PrivacyLinkSpan(this, tvLoginPrivacy),
                prefix.length(),
                prefix.length() + part1.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // This span starts after the joining word and runs to the end. In English that is
        // 28+16+5=49 to 65, and in Chinese 7+6+1=14 to 20.
        spannableString.setSpan(
                new UserAgreementLinkSpan(this, tvLoginPrivacy),
                prefix.length() + part1.length() + middle.length(),
                fullText.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        tvLoginPrivacy.setText(spannableString);
        // ClickableSpan receives taps only when the TextView uses LinkMovementMethod. Without this
        // line both links stay inert.
        tvLoginPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
    }


    @Override
    public void checkNum() {
        this.dismissLoading();
        Logger.i("xin", "\u9a8c\u8bc1\u624b\u673a\u53f7");
        final Intent intent = new Intent(this, ActivityForgetPSW.class);
        intent.putExtra("loginphone", this.loginPhoneNum);
        intent.putExtra("isFirstLogin", true);
        this.startActivity(intent);
        this.btnLogin.setClickable(true);
    }

    protected void setupTranslucentStatus() {
        // FLAG_TRANSLUCENT_STATUS is added only on API 23 and later. Older devices keep an opaque
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public void getMulti() {
        this.showIME(this.etLoginPhone);
    }


    /**
     * Runs after the presenter reports success. The listener is added before initPush, so a push
     * setup that finishes at once still reaches PushInitCallbackImpl.
     */
    public void initpush() {
        final PushManager instance = PushManager.getInstance();
        instance.addInitPushFinishLisenter(this.pushInitCallback);
        instance.initPush();
    }

    /**
     * Returns true on the first matching character, so one CJK character anywhere in the string is
     * enough. A null or empty string returns false.
     */
    public boolean isChinese(final String s) {
        if (s == null) {
            return false;
        }
        for (final char c : s.toCharArray()) {
            if (this.isChinese(c)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void logFail() {
        this.dismissLoading();
        this.btnLogin.setClickable(true);
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void loginSuccess() {
        initpush();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_activitylogin_login:
                attemptLogin();
                break;
            case R.id.tv_activitylogin_forgetpsw:
                Analytics.onEvent(ActivityLogin.this, "btn_click_unable_login");
                startActivity(new Intent(ActivityLogin.this, ActivityForgetPSW.class));
                finish();
                break;
            case R.id.bt_activitylogin_bottom:
                // Each tap writes the preference that attemptLogin reads. Trace: isChecked true →
                // selected drawable, store "1", flag becomes false. The next tap → plain drawable,
                // store "0", flag becomes true.
                if (isChecked) {
                    Logger.i("底部按钮", "选中");
                    btnRead.setBackgroundResource(R.drawable.login_read_select);
                    AppUtils.SharedPerferencesCreat("app", "click_privacy", "1");
                } else {
                    Logger.i("底部按钮", "取消");
                    btnRead.setBackgroundResource(R.drawable.login_read);
                    AppUtils.SharedPerferencesCreat("app", "click_privacy", "0");
                }
                isChecked = !isChecked;
                btnRead.setSelected(this.isChecked);
                Logger.i("底部按钮", "按钮状态" + this.isChecked);
                break;
            case R.id.iv_loginactivity_isshowpwd:
                // The flag is flipped first, so a false value here means the password is now
                // shown. Showing it gets full icon opacity, and masking it gets half.
                isShowPsw = !isShowPsw;
                if (!isShowPsw) {
                    ivPswIsVisible.setAlpha(1.0f);
                    //在输入框中以明文方式显示密码
                    etLogPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    ivPswIsVisible.setAlpha(0.5f);

                    //在输入框中以掩码方式显示密码
                    etLogPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                ivPswIsVisible.setSelected(this.isShowPsw);

                break;
            // A tap anywhere on the consent line outside the two spans opens the same agreement
            // screen as the links.
            case R.id.tv_activitylogin_privacy:
                startActivity(new Intent(ActivityLogin.this, UserProcotolActivity.class));
                break;
            case R.id.tv_activitylogin_self_registration:
                Intent intent = new Intent(ActivityLogin.this, RegisterActivity.class);
                intent.putExtra("title", getString(R.string.self_registration));
                startActivity(intent);
                break;
            case R.id.iv_activitylogin_clear_account:
                etLoginPhone.setText("");
                break;
            case R.id.iv_activitylogin_clearpsw:
                etLogPsw.setText("");
                break;
        }

    }

    @Override
    protected void onCreate(final Bundle bundle) {
        // Wires every control to this activity as its click listener, restores saved credentials,
        // sets the initial masked state and starts the permission check. LoginPresenter is created
        // before any click can reach attemptLogin.
        super.onCreate(bundle);
        WindowUtils.setTranslucentForImageViewInFragment(this, null);
        this.setContentView( R.layout.activity_welcome);
        this.loginManager = new LoginPresenter(this);
        this.ivPswIsVisible = (ImageView) this.findViewById( R.id.iv_loginactivity_isshowpwd);
        this.ivPswIsVisible.setOnClickListener(this);
        this.etLoginPhone = (EditText) this.findViewById( R.id.et_activitylogin_account);
        // The phone field allows digits only and at most 15 characters.
        this.etLoginPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
        this.etLoginPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        this.etLogPsw = (EditText) this.findViewById( R.id.et_activitylogin_psw);
        this.etLogPsw.setOnEditorActionListener(this);
        this.etLogPsw.setInputType(InputType.TYPE_CLASS_TEXT);
        (this.btnLogin = (Button) this.findViewById( R.id.btn_activitylogin_login)).setOnClickListener(this);
        final TextView textView = (TextView) this.findViewById( R.id.tv_activitylogin_forgetpsw);
        textView.setOnClickListener(this);
        textView.setText(R.string.login_fail);
        this.btnRead = (Button) this.findViewById( R.id.bt_activitylogin_bottom);

        this.btnRead.setOnClickListener(this);
        // The phone and the stored password are both read here. The stored password goes through
        // AppUtils.xteaDecrypt so it can be shown in the field.
        final String readAppPreference = this.getAppPreference("loginphone");
        final String appPreference = getAppPreference("pws");
        String xteaDecrypt = AppUtils.xteaDecrypt(appPreference);
        this.ivClearAccount = (ImageView) this.findViewById( R.id.iv_activitylogin_clear_account);
        this.ivClearAccount.setOnClickListener(this);
        this.ivClearPsw = (ImageView) this.findViewById( R.id.iv_activitylogin_clearpsw);
        this.ivClearPsw.setOnClickListener(this);
        TextView textSelfRegistration = (TextView) this.findViewById(R.id.tv_activitylogin_self_registration);
        textSelfRegistration.setOnClickListener(this);
        textSelfRegistration.setText(R.string.self_registration);
        ivPswIsVisible.setAlpha(0.5f);
        //在输入框中以掩码方式显示密码
        etLogPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
        setupPrivacyText();
        this.setupTranslucentStatus();
        AppUtils.setHintTextSize(this.etLoginPhone, getString(R.string.input_phone_num));
        // The value "none" is treated as nothing saved: the field stays empty and its clear icon
        // is hidden.
        if (readAppPreference.equals("none")) {
            this.ivClearAccount.setVisibility(View.GONE);
        } else {
            this.ivClearAccount.setVisibility(View.VISIBLE);
            etLoginPhone.setText(readAppPreference);
        }
        AppUtils.setHintTextSize(this.etLogPsw, getString(R.string.input_psw));
        if ("none".equals(appPreference)) {
            this.ivClearPsw.setVisibility(View.GONE);
        } else {
            this.ivClearPsw.setVisibility(View.VISIBLE);
            etLogPsw.setText(xteaDecrypt);
        }

        // The watchers are attached after the saved values are filled in, so the clear-icon
        // visibility for restored text is set explicitly above. From then on it follows each edit.
        this.etLoginPhone.addTextChangedListener(new AccountWatcher(this));
        this.etLogPsw.addTextChangedListener(new PasswordWatcher(this));
        LoginPermissionHelper.checkMultiPermission(this);
    }

    @Override
    protected void onDestroy() {
        // Cleanup order: close the spinner, drop queued messages, release PushManager, then clear
        // the callback references.
        super.onDestroy();
        this.dismissLoading();
        if (this.handler != null) {
            // Removing every queued message stops a pending code 200 from starting MainActivity
            // after this screen is gone.
            this.handler.removeCallbacksAndMessages(null);
        }
        PushManager.getInstance().release();
        if (this.loginCallbackImpl != null) {
            this.loginCallbackImpl = null;
        }
        if (this.pushInitCallback != null) {
            this.pushInitCallback = null;
        }
    }

    public boolean onEditorAction(final TextView textView, final int actionId, final KeyEvent keyEvent) {
        // 6 is EditorInfo.IME_ACTION_DONE. The keyboard's done key on the password field submits,
        // and the event is consumed. Other actions fall through to the default.
        if (actionId == 6) {
            this.attemptLogin();
            return true;
        }
        return false;
    }

    @SuppressLint("NeedOnRequestPermissionsResult")
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results go to LoginPermissionHelper, the class that started the request in
        // onCreate.
        LoginPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Sends the push registration ID along with the stored token and login phone. It sends nothing
     * unless all three are non-empty. The outcome is only logged by AliasReportCallback.
     */
    public void resetJpushAliasInfo() {
        String token = getAppPreference("token");
        String loginPhone = getAppPreference("loginphone");
        String jPushId = JPushInterface.getRegistrationID(this);
        Logger.i("ActivityLogin", "push-\u4e0a\u62a5RegistrationId" + jPushId);
        if (!TextUtils.isEmpty(jPushId) && !TextUtils.isEmpty(token) && !TextUtils.isEmpty(loginPhone)) {
            nHttpClient.reportRegistrationIdWithAlias(token, jPushId, loginPhone, new NHttpResponseHandlerCallBack(this, new AliasReportCallback(this)));
        }
    }

    private void doLogin(final String phone, final String encryptedPsw) {
        // The token is four characters from AppUtils.randomString followed by the current
        // millisecond clock in decimal, so each attempt gets a new value.
        final String randNum = AppUtils.randomString(4) + System.currentTimeMillis();
        // The token is saved under "randnum" before the request goes out, so the stored copy
        // matches the one sent.
        this.saveAppPreference("randnum", randNum);
        // the result of this check is not used; the IMEI list is always sent
        "none".equals(this.readConfigString("RegistrationID"));
        startLogin(phone, encryptedPsw, randNum, AppUtils.getImei(this));
    }

    private void startLogin(final String phone, final String psw, final String randNum, final List imeiList) {
        // The spinner cannot be dismissed by an outside touch. It closes only through logFail,
        // checkNum, the handler or onDestroy.
        this.loadingDialog = LoadingDialog.with(this).loadingDescText(this.getString(R.string.awaiting)).show();
        this.loadingDialog.setCanceledOnTouchOutside(false);
        this.loginManager.beginLogin(this, phone, psw, randNum, imeiList);
    }

    /**
     * A message is skipped while one with the same code is still queued, so callbacks that arrive
     * in a burst navigate or toast only once. After the first is handled, a later call can send
     * again.
     */
    private void sendMessageOnce(final int what) {
        if (this.handler != null && !this.handler.hasMessages(what)) {
            this.handler.sendEmptyMessage(what);
        }
    }

    public boolean isChinese(final char c) {
        // Inclusive range U+4E00 to U+9FA5. Characters outside it, including other CJK blocks,
        // count as not Chinese.
        return c >= '\u4e00' && c <= '\u9fa5';
    }

    private PushInitListener pushInitCallback;

    LoginCallbackImpl loginCallbackImpl;

    /** Door list and push are set up: report the push id, then open the main screen; a failed door list ends the login. */
    static final class PushInitCallbackImpl implements PushInitListener {
        private final ActivityLogin activity;

        PushInitCallbackImpl(ActivityLogin activity) {
            this.activity = activity;
        }

        @Override
        public void onInitPushFinish(int doorNum) {
            // The door count is not used. The ID report is started before navigation, and its
            // reply is only logged.
            activity.resetJpushAliasInfo();
            activity.sendMessageOnce(activity.msgGoMain);
        }

        @Override
        public void onGetDoorHaveFail() {
            // Ends the attempt with code 1, so the handler closes the spinner and shows the
            // failure toast.
            activity.sendMessageOnce(activity.msgLoginFail);
        }
    }

    /** Holds the screen for the login steps while it is open (dropped in onDestroy). */
    static final class LoginCallbackImpl {
        /**
         * Holds the activity. No other use of it appears in this class.
         */
        final ActivityLogin activity;

        LoginCallbackImpl(ActivityLogin activity) {
            this.activity = activity;
        }
    }

    /** The privacy policy link of the consent line. */
    static final class PrivacyLinkSpan extends android.text.style.ClickableSpan {
        private final ActivityLogin activity;

        PrivacyLinkSpan(ActivityLogin activity, TextView textView) {
            this.activity = activity;
        }

        @Override
        public void onClick(View widget) {
            // Opens the same agreement screen as the user-agreement span and a tap on the rest of
            // the line.
            activity.startActivity(new Intent(activity, UserProcotolActivity.class));
        }
    }

    /** The user agreement link of the consent line. */
    static final class UserAgreementLinkSpan extends android.text.style.ClickableSpan {
        private final ActivityLogin activity;

        UserAgreementLinkSpan(ActivityLogin activity, TextView textView) {
            this.activity = activity;
        }

        @Override
        public void onClick(View widget) {
            activity.startActivity(new Intent(activity, UserProcotolActivity.class));
        }
    }

    /** Shows the clear icon of the phone field while it holds text. */
    static final class AccountWatcher extends com.torrovia.doorbellphone.util.SimpleTextWatcher {
        private final ActivityLogin activity;

        AccountWatcher(ActivityLogin activity) {
            this.activity = activity;
        }

        @Override
        public void afterTextChanged(android.text.Editable s) {
            // The icon shows only while the phone field holds at least one character, so clearing
            // the field also hides it.
            activity.ivClearAccount.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /** Shows the clear icon of the password field while it holds text. */
    static final class PasswordWatcher extends com.torrovia.doorbellphone.util.SimpleTextWatcher {
        private final ActivityLogin activity;

        PasswordWatcher(ActivityLogin activity) {
            this.activity = activity;
        }

        @Override
        public void afterTextChanged(android.text.Editable s) {
            // Same rule as AccountWatcher, applied to the password field's clear icon.
            activity.ivClearPsw.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /** Result of reporting the push registration id; only logged. */
    static final class AliasReportCallback implements com.garleno.zzwcamera.iface.ResponseCallBcak {
        AliasReportCallback(ActivityLogin activity) {
        }

        @Override
        public void success(com.garleno.zzwcamera.net.body.response.CommonBean commonBean) {
            // Both outcomes are only logged. Login continues whether or not the report succeeds.
            Logger.i("ActivityLogin", "push registration id reported");
        }

        @Override
        public void faile() {
            Logger.i("ActivityLogin", "push registration id not reported");
        }
    }
}
