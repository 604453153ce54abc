/*
 * Runs the last step of a password reset for the phone number in the "phone" argument, then logs
 * in with the new password. Two fields accept letters and digits only and have show/hide and clear
 * icons. The complete button is enabled only while both fields hold text. On complete, checkInput
 * compares the fields and submitNewPsw sends the password through AppUtils.xteaEncrypt with a
 * random-prefixed timestamp. Success calls loginWithPhone, which goes through LoginPresenter,
 * whose callbacks return here. After login, initpush starts PushManager and PushFinishListener
 * either opens MainActivity or reports the failure; a LoadingDialog stays up from login until one
 * of these outcomes.
 */
package com.torrovia.doorbellphone.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.torrovia.doorbellphone.callback.LoginCallback;
import com.torrovia.doorbellphone.presenter2.LoginPresenter;
import com.torrovia.doorbellphone.diywidget.dialog.LoadingDialog;
import com.torrovia.doorbellphone.net.NHttpResponseHandlerCallBack;
import com.torrovia.doorbellphone.net.api.nHttpClient;
import com.torrovia.doorbellphone.util.AppUtils;
import com.torrovia.doorbellphone.util.PushManager;
import com.torrovia.doorbellphone.util.ToastUtils2;
import com.torrovia.doorbellphone.util.Analytics;
import com.torrovia.smarthouse.R;

import java.util.List;

public class FragmentSetNewPsw extends BaseFragment implements LoginCallback {

    private ImageView clearNewPswIcon, clearAgainPswIcon, newPswToggle,
            againPswToggle;
    private EditText newPswEdit, againPswEdit;
    Button completeButton;
    /**
     * Each flag is true while its field is masked by its toggle; the first tap sets it and applies
     * PasswordTransformationMethod.
     */
    private boolean newPswVisible, confirmPswVisible;
    String phone;
    private LoadingDialog loadingDialog;

    private LoginPresenter loginPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setnew_psw, container, false);
        // The permission result is passed back to the helper in onRequestPermissionsResult.
        PhonePermissionHelper.requestPhone(this);
        initViews(view);
        loginPresenter = new LoginPresenter(this);
        return view;
    }

    private void initViews(View view) {
        // Requires arguments with "phone"; a fragment created without arguments throws here.
        phone = getArguments().getString("phone");
        newPswEdit = (EditText) view.findViewById(R.id.et_fragmentsetnewpsw_new);
        againPswEdit = (EditText) view.findViewById(R.id.et_fragmentsetnewpsw_again);
        // Only ASCII letters and digits can be typed into either field.
        newPswEdit.setKeyListener(DigitsKeyListener.getInstance("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"));
        againPswEdit.setKeyListener(DigitsKeyListener.getInstance("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"));
        completeButton = (Button) view.findViewById(R.id.btn_fragmentsetnewpsw_complete);
        completeButton.setOnClickListener(this);
        // Starts disabled; the two text watchers enable it once both fields have text.
        completeButton.setEnabled(false);
        clearNewPswIcon = (ImageView) view.findViewById(R.id.iv_fragmentsetnewpsw_clear_newpsw);
        clearNewPswIcon.setVisibility(View.GONE);
        clearNewPswIcon.setOnClickListener(this);
        clearAgainPswIcon = (ImageView) view.findViewById(R.id.iv_fragmentsetnewpsw_clear_againpsw);
        clearAgainPswIcon.setVisibility(View.GONE);
        clearAgainPswIcon.setOnClickListener(this);
        newPswToggle = (ImageView) view.findViewById(R.id.iv_fragmentsetnewpsw_newpsw);
        newPswToggle.setOnClickListener(this);
        againPswToggle = (ImageView) view.findViewById(R.id.iv_fragmentsetnewpsw_aginpsw);
        againPswToggle.setOnClickListener(this);
        String newHint = getString(R.string.input_type_hint);
        String againHint = getString(R.string.affirm_psw);
        AppUtils.setHintTextSize(newPswEdit,newHint);
        AppUtils.setHintTextSize(againPswEdit,againHint);
        newPswEdit.addTextChangedListener(new NewPswWatcher(this));
        againPswEdit.addTextChangedListener(new AgainPswWatcher(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_fragmentsetnewpsw_complete://设置新密码
                Analytics.onEvent(getActivity(),"btn_click_unable_login_password_confirm");
                // Disabled during the check and the request so a second tap cannot submit twice.
                // Every failure path enables it again.
                setCompleteEnabled(false);
                checkInput();
                break;
            case R.id.iv_fragmentsetnewpsw_clear_newpsw:
                newPswEdit.setText("");
                break;
            case R.id.iv_fragmentsetnewpsw_clear_againpsw:
                againPswEdit.setText("");
                break;
            case R.id.iv_fragmentsetnewpsw_newpsw:
                newPswVisible = !newPswVisible;
                if (newPswVisible) {
                    newPswEdit.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                } else {
                    newPswEdit
                            .setTransformationMethod(HideReturnsTransformationMethod
                                    .getInstance());
                }
                newPswToggle.setSelected(newPswVisible);
                break;
            case R.id.iv_fragmentsetnewpsw_aginpsw:
                confirmPswVisible = !confirmPswVisible;
                if (confirmPswVisible) {
                    againPswEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    againPswEdit
                            .setTransformationMethod(HideReturnsTransformationMethod
                                    .getInstance());
                }
                againPswToggle.setSelected(confirmPswVisible);
                break;
        }
    }

    private void checkInput() {
        // Both values are trimmed before being compared and sent.
        String newPsw = newPswEdit.getText().toString().trim();
        String againPsw = againPswEdit.getText().toString().trim();
        if (TextUtils.isEmpty(newPsw) ||
                TextUtils.isEmpty(againPsw)) {
            showToast(getString(R.string.input_psw));
            setCompleteEnabled(true);
            return;
        }
        if (!newPsw.equals(againPsw)) {
            showToast(getString(R.string.twice_psw_not_eq));
            setCompleteEnabled(true);
            return;
        }
        submitNewPsw(newPsw);
    }

    @Override
    public void loginSuccess() {
        // The login callback may arrive after the fragment has been detached; then push is not
        // started.
        if (isAdded()) {
            initpush();
        }
    }

    @Override
    public void logFail() {
        if (isAdded()) {
            // The loading dialog and button are touched on the UI thread.
            getActivity().runOnUiThread(new LoginFailUiRunnable(this));
        }
    }

    private void setCompleteEnabled(boolean flag) {
        completeButton.setEnabled(flag);
    }

    private void submitNewPsw(String newPsw) {
        // Four random characters followed by the current time in milliseconds.
        String timeStamp = AppUtils.randomString(4)
                + System.currentTimeMillis();
        String passwordAfterXtea = AppUtils.xteaEncrypt(newPsw);
        nHttpClient.setNewPsw(phone, passwordAfterXtea, timeStamp,
                new NHttpResponseHandlerCallBack(getActivity(), new PswSubmitCallback(this, newPsw)));
    }

    public void getPhoneMulti() {
    }

    @Override
    public void checkNum() {
        if (isAdded()) {
            getActivity().runOnUiThread(new LoginFailRunnable(this));
        }
    }

    /**
     * Clearing the reference lets showLoading and ptIsShow tell that no dialog is up.
     */
    public void dissMissPt() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    private void loginWithPhone(String phone, String xteaEncryptPsw) {
        //generate the rand number when login
        String timeStamp = AppUtils.randomString(4)
                + System.currentTimeMillis();
        // The same value is saved under "randnum" before being sent with the login.
        saveSharedPreference("randnum", timeStamp);
        login(phone, xteaEncryptPsw, timeStamp);
    }

    private void login(String vid, String psw, String timeStamp) {
        // Skipped when the presenter is missing or the fragment is detached, which leaves the
        // complete button disabled.
        if (loginPresenter != null && isAdded()) {
            List<String> imei = AppUtils.getImei(getActivity());
            showLoading();
            loginPresenter.beginLogin(getActivity(), vid, psw, timeStamp, imei);
        }
    }

    private void showLoading() {
        // Closes any earlier dialog so only one is ever shown.
        dissMissPt();
        loadingDialog = LoadingDialog.with(getActivity()).loadingDescText(getString(R.string.awaiting)).show();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    @SuppressLint("NeedOnRequestPermissionsResult")
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PhonePermissionHelper.onPhonePermissionResult(this, requestCode, grantResults);
    }

    public void initpush() {
        PushManager pushManager = PushManager.getInstance();
        pushManager.initPush();
        // PushFinishListener receives the outcome of the push and door setup.
        pushManager.addInitPushFinishLisenter(new PushFinishListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PushManager pushManager = PushManager.getInstance();
        // Releases the shared PushManager whenever this screen is destroyed.
        pushManager.release();
    }

    private void showToast(String message) {
        ToastUtils2.showToast(message);
    }

    public boolean ptIsShow() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    /** Clear icon of the new-password field; the complete button needs both fields filled. */
    static final class NewPswWatcher extends com.torrovia.doorbellphone.util.SimpleTextWatcher {
        private final FragmentSetNewPsw fragment;

        NewPswWatcher(FragmentSetNewPsw fragment) {
            this.fragment = fragment;
        }

        @Override
        public void afterTextChanged(android.text.Editable s) {
            // Shows the clear icon only while the field has text.
            fragment.clearNewPswIcon.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            // Enabled only when both fields hold text, e.g. "abc" with an empty repeat field stays
            // disabled.
            fragment.setCompleteEnabled(s.length() > 0 && fragment.againPswEdit.getText().length() > 0);
        }
    }

    /** Clear icon of the repeat field; the complete button needs both fields filled. */
    static final class AgainPswWatcher extends com.torrovia.doorbellphone.util.SimpleTextWatcher {
        private final FragmentSetNewPsw fragment;

        AgainPswWatcher(FragmentSetNewPsw fragment) {
            this.fragment = fragment;
        }

        @Override
        public void afterTextChanged(android.text.Editable s) {
            // Mirror of NewPswWatcher: shows the clear icon and checks this field together with
            // the new-password field.
            fragment.clearAgainPswIcon.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            fragment.setCompleteEnabled(s.length() > 0 && fragment.newPswEdit.getText().length() > 0);
        }
    }

    /** The new password is set: log in with it. */
    static final class PswSubmitCallback implements com.garleno.zzwcamera.iface.ResponseCallBcak {
        private final FragmentSetNewPsw fragment;
        private final String newPsw;

        PswSubmitCallback(FragmentSetNewPsw fragment, String newPsw) {
            this.fragment = fragment;
            this.newPsw = newPsw;
        }

        @Override
        public void success(com.garleno.zzwcamera.net.body.response.CommonBean commonBean) {
            // Encrypts the same plain password again so the login uses the form the server just
            // stored.
            fragment.loginWithPhone(fragment.phone, AppUtils.xteaEncrypt(newPsw));
        }

        @Override
        public void faile() {
            // Lets the user submit again after the reset request fails.
            fragment.setCompleteEnabled(true);
        }
    }

    /** The login after the reset failed: close the dialog, the user may try again. */
    static final class LoginFailUiRunnable implements Runnable {
        private final FragmentSetNewPsw fragment;

        LoginFailUiRunnable(FragmentSetNewPsw fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            fragment.dissMissPt();
            fragment.setCompleteEnabled(true);
        }
    }

    /** The server asks to check the number again: close the dialog, the user may try again. */
    static final class LoginFailRunnable implements Runnable {
        private final FragmentSetNewPsw fragment;

        LoginFailRunnable(FragmentSetNewPsw fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            fragment.dissMissPt();
            fragment.setCompleteEnabled(true);
        }
    }

    /** Doors and push are set up: the main screen; a failed door list ends the login. */
    static final class PushFinishListener implements com.torrovia.doorbellphone.util.PushInitListener {
        private final FragmentSetNewPsw fragment;

        PushFinishListener(FragmentSetNewPsw fragment) {
            this.fragment = fragment;
        }

        // PushManager saves the doors on a pool thread and reports from there: the screen changes on the UI thread
        @Override
        public void onInitPushFinish(int doorNum) {
            // isAdded is checked both here and inside the runnable, because the fragment may
            // detach between the post and the run.
            if (fragment.isAdded()) {
                fragment.getActivity().runOnUiThread(() -> {
                    fragment.dissMissPt();
                    if (fragment.isAdded()) {
                        android.content.Intent intent = new android.content.Intent(fragment.getActivity(), com.torrovia.doorbellphone.MainActivity.class);
                        intent.putExtra("isLoginIn", true);
                        fragment.startActivity(intent);
                        // Finishing the activity keeps Back from returning to the reset screen
                        // after login.
                        fragment.getActivity().finish();
                    }
                });
            }
        }

        @Override
        public void onGetDoorHaveFail() {
            if (fragment.isAdded()) {
                fragment.getActivity().runOnUiThread(() -> {
                    // Closes the dialog, lets the user try again and shows the offline message.
                    fragment.dissMissPt();
                    fragment.setCompleteEnabled(true);
                    fragment.showToast(fragment.getString(R.string.offline_engineer_dealing));
                });
            }
        }
    }
}
