/*
 * Screen for changing a digits-only password: the user types the old password, a new one and a
 * confirmation, and the code sends the old and new values to the server. Three text watchers
 * recompute a validity flag for their field on every edit and then call updateSubmitButton. That
 * method enables the submit button only when all three flags hold and the new and confirmation
 * texts match. Pressing submit runs updatePassword, which rechecks the trimmed texts, shows a
 * loading dialog and calls HttpClient.updateMainDefenceKey with a PermissionHelper4 callback. On
 * success the loading dialog is replaced by a tip dialog whose button closes the screen, and
 * pressing back with any text entered asks for confirmation first.
 */
package com.torrovia.doorbellphone;

import android.os.Bundle;
import android.text.Editable;
import android.text.method.DigitsKeyListener;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrovia.doorbellphone.diywidget.dialog.SingleButtonDialog;
import com.torrovia.doorbellphone.diywidget.dialog.ConfirmDialog;
import com.torrovia.doorbellphone.diywidget.dialog.LoadingDialog;
import com.torrovia.doorbellphone.net.HttpClient;
import com.torrovia.doorbellphone.net.HttpResponseHandler;
import com.torrovia.doorbellphone.util.Analytics;
import com.torrovia.doorbellphone.util.AppUtils;
import com.torrovia.doorbellphone.util.SimpleTextWatcher;
import com.torrovia.doorbellphone.util.ToastUtils2;
import com.torrovia.net.callback.ApiCallback;
import com.torrovia.smarthouse.R;

import org.json.JSONObject;

/**
 * Handles clicks for its own back button, submit button, clear icons and eye icons. Each dialog is
 * held in a field so it can be dismissed once and its reference dropped.
 */
public class ActivityCreatPsw extends BaseActivity implements View.OnClickListener {

    EditText oldPswInput;
    EditText newPswInput;
    EditText againPswInput;
    Button updateButton;
    ImageView clearOldIcon;
    ImageView clearNewIcon;
    ImageView clearAgainIcon;
    /**
     * updatePassword fills these with trimmed text and handleBack with untrimmed text; both
     * methods overwrite them before reading them.
     */
    String oldPswText = null;
    String newPswText = null;
    private String againPswText = null;
    /**
     * Written only by the text watchers and read by updateSubmitButton; they are package-private
     * so the static nested watchers can assign them.
     */
    boolean oldPswValid;
    boolean newPswValid;
    boolean againPswValid;
    /**
     * Each flag starts false, so the first tap on an eye icon flips it to true and applies the
     * masking transformation.
     */
    private boolean oldPswHidden;
    private boolean newPswHidden;
    private boolean againPswHidden;
    private ImageView eyeOldIcon;
    private ImageView eyeNewIcon;
    private ImageView eyeAgainIcon;

    /**
     * Null when no tip dialog is held; showTipDialog creates a dialog only while this is null.
     */
    private SingleButtonDialog tipDialog = null;
    private ConfirmDialog giveUpDialog = null;
    private LoadingDialog loadingDialog;

    /**
     * Rechecks the inputs in order and stops at the first failure with a toast: any field empty,
     * new or confirmation shorter than 6, the two differing, or the old password equal to the new
     * one. For example, old 111111 with new and confirmation 654321 passes every check and goes to
     * the server.
     */
    private void updatePassword() {
        oldPswText = oldPswInput.getText().toString().trim();
        newPswText = newPswInput.getText().toString().trim();
        againPswText = againPswInput.getText().toString().trim();

        // Compared after trimming, so text made only of whitespace counts as empty.
        if (oldPswText.equals("") || newPswText.equals("") || againPswText.equals("")) {
            showMessage(getString(R.string.none_content));
            updateButton.setEnabled(true);
            return;
        }

        // Example: a new password of 12345 (5 digits) stops here and no request is sent.
        if (newPswText.length() < 6 || againPswText.length() < 6) {
            showMessage(getString(R.string.newpsw_lt_six));
            updateButton.setEnabled(true);
            return;
        }
        if (!newPswText.equals(againPswText)) {
            showMessage(getString(R.string.twice_newpsw_different));
            updateButton.setEnabled(true);
            return;
        }
        // The old password is compared with the confirmation, which by this point equals the new
        // password.
        if(oldPswText.equals(againPswText)){
            showMessage(getString(R.string.newpsw_eq_oldpsw));
            return;
        }

        // The loading dialog stays up until PermissionHelper4 dismisses it in success or faile.
        loadingDialog = LoadingDialog.with(ActivityCreatPsw.this)
                .loadingDescText(getString(R.string.dealing)).show();
        // The account identifiers are read from app preferences under mark and a_user_id and
        // passed both to the request and to the callback.
        String mark = getAppPreference("mark");
        String user_id = getAppPreference("a_user_id");
        HttpClient.updateMainDefenceKey(mark, user_id, oldPswText, newPswText, new HttpResponseHandler(this, new PermissionHelper4(this,mark, user_id)));
    }



    @Override
    public void onClick(View v) {
        // Dispatches on view id; ids not listed fall through and nothing happens.
        switch (v.getId()) {
            case R.id.btn_back:
                handleBack();
                break;
            case R.id.btn_activitycreatpsw_update:
                // The event is logged before validation, so it counts taps even when the input is
                // then rejected.
                Analytics.onEvent(ActivityCreatPsw.this,"btn_click_change_password_confirm");
                updatePassword();
                break;
            case R.id.iv_activitycreatpsw_clear_old:
                // Setting empty text fires the field's watcher, which hides the clear icon and
                // disables submit.
                oldPswInput.setText("");
                break;
            case R.id.iv_activitycreatpsw_clear_new:
                newPswInput.setText("");
                break;
            case R.id.iv_activitycreatpsw_clear_againpsw:
                againPswInput.setText("");
                break;
            case R.id.iv_activitycreatpsw_eye_old:
                // The state is flipped first and the matching transformation applied;
                // HideReturnsTransformationMethod shows the digits. The icon's selected state
                // mirrors the masked state.
                oldPswHidden = !oldPswHidden;
                if (oldPswHidden) {
                    oldPswInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    oldPswInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                eyeOldIcon.setSelected(oldPswHidden);
                break;
            case R.id.iv_activitycreatpsw_eye_new:
                newPswHidden = !newPswHidden;
                if (newPswHidden) {
                    newPswInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    newPswInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                eyeNewIcon.setSelected(newPswHidden);
                break;
            case R.id.iv_activitycreatpsw_aginpsw:
                againPswHidden = !againPswHidden;
                if (againPswHidden) {
                    againPswInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    againPswInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                eyeAgainIcon.setSelected(againPswHidden);
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creat_psw);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the screen puts input focus back on the
        // old-password field.
        showIME(oldPswInput);
    }


    /**
     * Uses untrimmed text, so any character entered, even whitespace, brings up the give-up prompt
     * instead of closing the screen.
     */
    private void handleBack() {
        oldPswText = oldPswInput.getText().toString();
        newPswText = newPswInput.getText().toString();
        againPswText = againPswInput.getText().toString();
        if (oldPswText.equals("") && newPswText.equals("") && againPswText.equals("")) {
            finish();
        } else {
            showGiveUpDialog();
        }
    }

    /**
     * Runs after each watcher updates its flag. Example: old 1 with new and confirmation 123456
     * enables the button; a confirmation of 123457 disables it even though all three flags hold.
     * The background drawable changes together with the enabled state.
     */
    final void updateSubmitButton() {
        String newPsw = newPswInput.getText().toString();
        String againPsw = againPswInput.getText().toString();
        if (!oldPswValid || !newPswValid || !againPswValid || !newPsw.equals(againPsw)) {
            updateButton.setEnabled(false);
            updateButton.setBackgroundResource(R.drawable.btn_gray_noclick);
        } else {
            updateButton.setEnabled(true);
            updateButton.setBackgroundResource(R.drawable.btn_login_selector_normal);
        }
    }

    /**
     * Dismisses and clears only a dialog that is currently showing; showGiveUpDialog also checks
     * isShowing, so a hidden dialog that is still referenced is replaced.
     */
    final void dismissGiveUpDialog(){
        if (giveUpDialog != null && giveUpDialog.isShowing()) {
            giveUpDialog.dismiss();
            giveUpDialog = null;
        }
    }

    final void dismissLoadingDialog(){
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Looks up the views, limits all three inputs to the digits 0 to 9, hides the clear icons, and
     * registers this activity as click listener. The text watchers are attached last.
     */
    private void initViews() {
        TextView tv_title = findViewById(R.id.tv_title);
        Button btn_back = findViewById(R.id.btn_back);
        btn_back.setVisibility(View.VISIBLE);
        btn_back.setOnClickListener(this);
        oldPswInput = findViewById(R.id.et_activitycreatpsw_old);
        newPswInput = findViewById(R.id.et_activitycreatpsw_new);
        againPswInput = findViewById(R.id.et_activitycreatpsw_again);
        // With digits-only input, the minimum length of 6 used elsewhere counts digits.
        oldPswInput.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        againPswInput.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        newPswInput.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        tv_title.setText(R.string.update_operation_psw);

        updateButton = findViewById(R.id.btn_activitycreatpsw_update);
        updateButton.setOnClickListener(this);

        clearOldIcon = (ImageView) findViewById(R.id.iv_activitycreatpsw_clear_old);
        clearNewIcon = (ImageView) findViewById(R.id.iv_activitycreatpsw_clear_new);
        clearAgainIcon = (ImageView) findViewById(R.id.iv_activitycreatpsw_clear_againpsw);
        eyeOldIcon = findViewById(R.id.iv_activitycreatpsw_eye_old);
        eyeNewIcon = findViewById(R.id.iv_activitycreatpsw_eye_new);
        eyeAgainIcon = findViewById(R.id.iv_activitycreatpsw_aginpsw);


        // The clear icons start hidden; a watcher shows its icon once the field has text.
        clearOldIcon.setVisibility(View.GONE);
        clearNewIcon.setVisibility(View.GONE);
        clearAgainIcon.setVisibility(View.GONE);


        clearOldIcon.setOnClickListener(this);
        clearNewIcon.setOnClickListener(this);
        clearAgainIcon.setOnClickListener(this);

        eyeOldIcon.setOnClickListener(this);
        eyeNewIcon.setOnClickListener(this);
        eyeAgainIcon.setOnClickListener(this);

        AppUtils.setHintTextSize(oldPswInput, getString(R.string.old_psw2));
        AppUtils.setHintTextSize(newPswInput, getString(R.string.new_psw2));
        AppUtils.setHintTextSize(againPswInput, getString(R.string.affirm_psw));

        oldPswInput.addTextChangedListener(new OldPswTextWatcher(this));
        newPswInput.addTextChangedListener(new NewPswTextWatcher(this));
        againPswInput.addTextChangedListener(new AgainPswTextWatcher(this));
    }

    final void dismissTipDialog(){
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
            tipDialog = null;
        }
    }


    private void showGiveUpDialog() {
        // At most one give-up dialog shows at a time, so repeated back presses do not stack
        // dialogs.
        if (giveUpDialog == null || !giveUpDialog.isShowing()) {
            giveUpDialog = ConfirmDialog.with(this)
                    .setRightText(getString(R.string.give_up))
                    .setLeftText(getString(R.string.cancel))
                    .setContent(getString(R.string.is_giveup_amend))
                    .onRightClickListener(new GiveUpConfirmClickListener(this))
                    .onLeftClickListener(new GiveUpCancelClickListener(this))
                    .show();
        }
    }

    private void showMessage(String message) {
        ToastUtils2.showToast(message);
    }

    /**
     * Creates a dialog only while none is held, so a repeated success callback does not stack a
     * second dialog.
     */
    final void showTipDialog(String message){
        if (tipDialog == null) {
            tipDialog = SingleButtonDialog.with(ActivityCreatPsw.this)
                    .setContent(message)
                    .setBtnText(getString(R.string.know))
                    .onClickListener(new CreatPswTipClickListener(this))
                    .show();
        }
    }

    /** Old password: any text is valid; its clear icon shows while there is text. */
    static class OldPswTextWatcher extends SimpleTextWatcher {
        final ActivityCreatPsw activity;

        OldPswTextWatcher(ActivityCreatPsw activity) {
            this.activity = activity;
        }

        @Override
        public void afterTextChanged(Editable s) {
            activity.oldPswValid = s.length() > 0;
            activity.clearOldIcon.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            activity.updateSubmitButton();
        }
    }

    /** New password: valid from 6 digits on. */
    static class NewPswTextWatcher extends SimpleTextWatcher {
        final ActivityCreatPsw activity;

        NewPswTextWatcher(ActivityCreatPsw activity) {
            this.activity = activity;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Length is taken from the raw Editable, while updatePassword checks the trimmed text.
            activity.newPswValid = s.length() >= 6;
            activity.clearNewIcon.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            activity.updateSubmitButton();
        }
    }

    /** Confirmation: valid from 6 digits on. */
    static class AgainPswTextWatcher extends SimpleTextWatcher {
        final ActivityCreatPsw activity;

        AgainPswTextWatcher(ActivityCreatPsw activity) {
            this.activity = activity;
        }

        @Override
        public void afterTextChanged(Editable s) {
            activity.againPswValid = s.length() >= 6;
            activity.clearAgainIcon.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            activity.updateSubmitButton();
        }
    }

    /**
     * Right button of the give-up dialog: closes the dialog and finishes the screen, discarding
     * the entered text.
     */
    static class GiveUpConfirmClickListener implements View.OnClickListener {
        final ActivityCreatPsw activity;

        GiveUpConfirmClickListener(ActivityCreatPsw activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.dismissGiveUpDialog();
            activity.finish();
        }
    }

    /**
     * Left button: only closes the dialog and leaves the entered text in place.
     */
    static class GiveUpCancelClickListener implements View.OnClickListener {
        final ActivityCreatPsw activity;

        GiveUpCancelClickListener(ActivityCreatPsw activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.dismissGiveUpDialog();
        }
    }

    /** "Got it" on the result: the screen closes. */
    static class CreatPswTipClickListener implements View.OnClickListener {
        final ActivityCreatPsw activity;

        CreatPswTipClickListener(ActivityCreatPsw activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // The dialog is dismissed before the activity finishes.
            activity.dismissTipDialog();
            activity.finish();
        }
    }

    /**
     * Answer of User/setDevicemainpsw0 (despite its name not a permission helper): the new
     * operation password is set, or the host refused it (wrong old password) and the button is back.
     */
    static class PermissionHelper4 implements ApiCallback {
        final ActivityCreatPsw activity;
        final String mark;
        final String userId;

        PermissionHelper4(ActivityCreatPsw activity, String mark, String userId) {
            this.activity = activity;
            this.mark = mark;
            this.userId = userId;
        }

        /**
         * Clears the loading dialog, then shows the success tip whose button finishes the screen.
         */
        @Override
        public void success(JSONObject jsonObject) {
            activity.dismissLoadingDialog();
            activity.showTipDialog(activity.getString(R.string.amend_success));
        }

        /**
         * On failure the loading dialog is removed and the submit button is enabled again so the
         * user can retry.
         */
        @Override
        public void faile() {
            activity.dismissLoadingDialog();
            activity.updateButton.setEnabled(true);
        }
    }
}
