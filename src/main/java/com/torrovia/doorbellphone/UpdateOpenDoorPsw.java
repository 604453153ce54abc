/*
 * Lets the user replace the six-character door-opening password. OpenDoorPswTextWatcher enables
 * the confirm button only at exactly six characters. submitNewPassword sends the stored old value
 * and the encrypted new one with the session token. On success, PasswordUpdateCallback saves the
 * new value and returns it to the caller.
 */
package com.torrovia.doorbellphone;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garleno.zzwcamera.iface.ResponseCallBcak;
import com.garleno.zzwcamera.net.body.response.CommonBean;
import com.torrovia.doorbellphone.net.NHttpResponseHandlerCallBack;
import com.torrovia.doorbellphone.net.api.nHttpClient;
import com.torrovia.doorbellphone.util.Analytics;
import com.torrovia.doorbellphone.util.AppUtils;
import com.torrovia.doorbellphone.util.SimpleTextWatcher;
import com.torrovia.doorbellphone.util.ToastUtils2;
import com.torrovia.smarthouse.R;

public class UpdateOpenDoorPsw extends BaseActivity implements View.OnClickListener {
    /**
     * Package-private so OpenDoorPswTextWatcher can enable and restyle it.
     */
    Button confirmButton;

    private String token;
    private ImageView eyeIcon;
    private boolean passwordVisible;
    private EditText passwordInput;
    /**
     * Read once in initData and overwritten in place when submitNewPassword encrypts it.
     */
    private String openPsw;

    /**
     * The input is trimmed before the empty check, so the watcher's count can exceed what is sent:
     * "12345 " enables the button but submits "12345". The new value is always encrypted, while
     * the stored one is encrypted only when it is six long; a stored "123456", for example, is
     * encrypted before sending.
     */
    private void submitNewPassword() {
        Analytics.onEvent(this, "btn_click_unlock_pwd_edit_confirm");
        String newPsw = passwordInput.getText().toString().trim();
        if (TextUtils.isEmpty(newPsw)) {
            ToastUtils2.showToast(getString(R.string.input_psw));
            return;
        }
        // a stored password of six characters is still plain text
        if (openPsw.length() ==6){
            openPsw = AppUtils.xteaEncrypt(openPsw);
        }
        // The plain new password, not its encrypted form, goes to the callback to be saved.
        nHttpClient.updatePsw(token, "2", openPsw, AppUtils.xteaEncrypt(newPsw), new NHttpResponseHandlerCallBack(UpdateOpenDoorPsw.this, new PasswordUpdateCallback(this, newPsw)));
    }

    /**
     * Runs after initView because it sets the hint on passwordInput.
     */
    private void initData() {
        token = AppUtils.ReadSharedPerference("app", "token");
        openPsw = AppUtils.ReadSharedPerference("app", "openpsw");
        AppUtils.setHintTextSize(passwordInput, getString(R.string.input_opendoor_psw));
    }

    private void initView() {
        passwordInput = (EditText) findViewById(R.id.et_activityupdatepsw);


        TextView titleText = (TextView) findViewById(R.id.tv_title);
        eyeIcon = (ImageView) findViewById(R.id.iv_activityupdatepsw_eye);
        eyeIcon.setOnClickListener(this);
        final ImageView clearImageView = (ImageView) findViewById(R.id.iv_activityupdatepsw_clear);
        clearImageView.setOnClickListener(this);
        titleText.setText(R.string.update_opendoor);
        Button backButton = (Button) findViewById(R.id.btn_back);
        confirmButton = (Button) findViewById(R.id.btn_activityupdateopendoorpsw);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // Starts disabled; OpenDoorPswTextWatcher enables it at six characters.
        confirmButton.setEnabled(false);
        // The watcher also shows the clear icon only at six characters.
        passwordInput.addTextChangedListener(new OpenDoorPswTextWatcher(this, clearImageView));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_activityupdateopendoorpsw:
                submitNewPassword();
                break;
            case R.id.iv_activityupdatepsw_clear:
                // Clearing fires the watcher, which disables the button and hides the clear icon.
                passwordInput.setText("");
                break;
            case R.id.iv_activityupdatepsw_eye:
                // Flips the flag, picks the transformation method from it and mirrors it in the
                // eye icon's selected state.
                passwordVisible = !passwordVisible;
                if (passwordVisible) {
                    passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                eyeIcon.setSelected(passwordVisible);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_open_door_psw);
        initView();
        initData();
    }

    @Override
    public void onPause() {
        super.onPause();
        Analytics.onPause(this);
        Analytics.onPageEnd("page_index_DM_open_pwd_update");
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.onResume(this);
        Analytics.onPageStart("page_index_DM_open_pwd_update");
        // Opens the keyboard on the field each time the screen resumes.
        showIME(passwordInput);
    }
    static class OpenDoorPswTextWatcher extends SimpleTextWatcher {
        final UpdateOpenDoorPsw activity;
        final ImageView clearView;

        OpenDoorPswTextWatcher(UpdateOpenDoorPsw activity, ImageView clearView) {
            this.activity = activity;
            this.clearView = clearView;
        }

        @Override
        public void afterTextChanged(Editable e) {
            super.afterTextChanged(e);
            // Only exactly six counts: 5 or 7 characters both leave the button disabled and grey.
            if (e.length() == 6) {
                activity.confirmButton.setEnabled(true);
                activity.confirmButton.setBackgroundResource(R.drawable.click_bg_style);
                clearView.setVisibility(View.VISIBLE);
            } else {
                activity.confirmButton.setEnabled(false);
                activity.confirmButton.setBackgroundResource(R.drawable.disable_bg_style);
                clearView.setVisibility(View.INVISIBLE);
            }
        }
    }

    static class PasswordUpdateCallback implements ResponseCallBcak {
        final UpdateOpenDoorPsw activity;
        final String newPsw;

        PasswordUpdateCallback(UpdateOpenDoorPsw activity, String newPsw) {
            this.activity = activity;
            this.newPsw = newPsw;
        }

        /**
         * Saves the plain new password under "openpsw", where the six-length check treats it as
         * plain on the next change. The value is also returned as the "newPsw" extra with result
         * code 118 before the screen closes.
         */
        @Override
        public void success(CommonBean baseBean) {
            AppUtils.SharedPerferencesCreat("app", "openpsw", newPsw);
            Intent intent = new Intent();
            intent.putExtra("newPsw", newPsw);
            activity.setResult(118, intent);
            activity.finish();
        }

        /**
         * On failure the screen stays open with the input unchanged.
         */
        @Override
        public void faile() {
        }
    }
}
