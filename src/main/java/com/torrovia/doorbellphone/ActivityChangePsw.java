/*
 * Changes the login password through three fields (old, new, confirm) that accept only ASCII
 * letters and digits. Each field has a clear icon and a show/hide toggle, and text watchers keep
 * the submit button enabled only while all three hold text and new equals confirm. Submitting
 * re-checks the trimmed values, encrypts old and new with AppUtils.xteaEncrypt and sends them with
 * the stored token. UpdatePswCallback then stores the encrypted new password under "pws" and shows
 * a result dialog whose button closes the screen. Back with any text entered asks for confirmation
 * first. The nested listener classes reach into the activity's package-visible fields, and each
 * dialog field is nulled by its dismiss method so the dialog can be built again.
 */
package com.torrovia.doorbellphone;

import com.garleno.zzwcamera.net.body.response.CommonBean;
import com.garleno.zzwcamera.iface.ResponseCallBcak;
import android.text.TextWatcher;
import android.text.Editable;
import android.os.Bundle;
import android.text.method.DigitsKeyListener;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrovia.doorbellphone.net.NHttpResponseHandlerCallBack;
import com.torrovia.doorbellphone.net.api.nHttpClient;
import com.torrovia.doorbellphone.diywidget.dialog.SingleButtonDialog;
import com.torrovia.doorbellphone.diywidget.dialog.ConfirmDialog;
import com.torrovia.doorbellphone.diywidget.dialog.LoadingDialog;
import com.torrovia.doorbellphone.util.Analytics;
import com.torrovia.doorbellphone.util.AppUtils;
import com.torrovia.doorbellphone.util.ToastUtils2;
import com.torrovia.doorbellphone.util.SimpleTextWatcher;
import com.torrovia.smarthouse.R;

// 修改登录密码
public class ActivityChangePsw extends BaseActivity implements View.OnClickListener {

    /**
     * Enabled by updateSubmitButton as fields change. It is also enabled again after some failed
     * checks in attemptChangePsw and after a failed request.
     */
    Button submitButton;
    ImageView clearOldButton;
    ImageView clearNewButton;
    ImageView clearConfirmButton;
    private ImageView toggleOldEye; // 显示/隐藏oldPsw
    private ImageView toggleNewEye; // 显示/隐藏newPsw
    private ImageView toggleConfirmEye;// 显示、隐藏againPsw

    EditText oldPswEdit;
    EditText newPswEdit;
    EditText confirmPswEdit;

    private LoadingDialog loadingDialog;

    /**
     * Whether each field currently holds text. The watchers set these and updateSubmitButton reads
     * all three together.
     */
    boolean oldFilled;
    boolean newFilled;
    boolean confirmFilled;

    /**
     * Eye toggle flags: true means the field is masked with PasswordTransformationMethod and the
     * icon is selected, false means the text is shown plain.
     */
    private boolean oldVisible;
    private boolean newVisible;
    private boolean confirmVisible;

    /**
     * Values last read by handleBack or attemptChangePsw. UpdatePswCallback reads newPsw again
     * after the request returns.
     */
    private String oldPsw = null;
    private String newPsw = null;
    private String confirmPsw = null;

    /**
     * Result dialog. Non-null means it has been shown, which stops showAskDialog from opening a
     * second one.
     */
    private SingleButtonDialog askDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_psw);

        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Analytics.onPageEnd("page_login_pwd_update");
        Analytics.onPause(ActivityChangePsw.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.onPageStart("page_login_pwd_update");
        Analytics.onResume(ActivityChangePsw.this);

        showIME(oldPswEdit);
    }

    //  放弃修改密码dialog
    private ConfirmDialog giveUpDialog = null;

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        if (resId == R.id.btn_back) {
            handleBack();
        } else if (resId == R.id.btn_activitychangepsw_update) {
            Analytics.onEvent(this, "btn_click_change_password_confirm");
            attemptChangePsw();// 跟后台交互,修改密码
        } else if (resId == R.id.iv_activitychangepsw_clear_old) {
            oldPswEdit.setText("");
        } else if (resId == R.id.iv_activitychangepsw_clear_new) {
            newPswEdit.setText("");
        } else if (resId == R.id.iv_activitychangepsw_clear_againpsw) {
            confirmPswEdit.setText("");
        } else if (resId == R.id.iv_activitychangepsw_eye_old) {// 老密码可见性
            // Each eye tap flips its flag and reapplies the transformation, and the icon's
            // selected state follows the flag. The new and confirm branches below work the same
            // way.
            oldVisible = !oldVisible;
            if (oldVisible) {// eye is selected
                oldPswEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else { // eye is not selected, show psw
                oldPswEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
            toggleOldEye.setSelected(oldVisible);
        } else if (resId == R.id.iv_activitychangepsw_eye_new) {// 新密码
            newVisible = !newVisible;
            if (newVisible) {// eye is selected
                newPswEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else { // eye is not selected, show psw
                newPswEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
            toggleNewEye.setSelected(newVisible);

        } else if (resId == R.id.iv_activitychangepsw_aginpsw) {// 确认密码可见性
            confirmVisible = !confirmVisible;
            if (confirmVisible) {// eye is selected
                confirmPswEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else { // eye is not selected, show psw
                confirmPswEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
            toggleConfirmEye.setSelected(confirmVisible);
        }
    }

    private void handleBack() {
        oldPsw = oldPswEdit.getText().toString(); // 获取输入的原密码
        newPsw = newPswEdit.getText().toString(); // 获取输入的新密码
        confirmPsw = confirmPswEdit.getText().toString(); // 获取输入的确认密码

        // Back closes the screen at once only when all three fields are empty. Any text leads to
        // the give-up dialog.
        if (oldPsw.equals("") && newPsw.equals("") && confirmPsw.equals("")) {
            finish();
        } else {
            showGiveUpDialog();
        }

    }

    // enables the submit button only when all fields are filled and the new passwords match
    final void updateSubmitButton() {
        String newText = newPswEdit.getText().toString();
        String confirmText = confirmPswEdit.getText().toString();
        // Example: old "abc", new "abc123" and confirm "abc12" keep the button disabled and gray,
        // and typing the final "3" into confirm enables it. Length and trimming are only checked
        // on submit.
        if (oldFilled && newFilled && confirmFilled && newText.equals(confirmText)) {
            submitButton.setEnabled(true);
            submitButton.setBackgroundResource(R.drawable.btn_login_selector_normal);
        } else {
            submitButton.setEnabled(false);
            submitButton.setBackgroundResource(R.drawable.btn_gray_noclick);
        }
    }

    private void showGiveUpDialog() {
        // Because giveUpDialog stays set while the dialog is open, a second back press does not
        // stack another dialog.
        if (this.giveUpDialog == null) {// dismiss and pop up again required null
            this.giveUpDialog = ConfirmDialog.with(this)
                    .setRightText(getString(R.string.give_up))
                    .setLeftText(getString(R.string.cancel))
                    .setContent(getString(R.string.is_giveup_amend))
                    .onRightClickListener(new GiveUpClickListener(this))
                    .onLeftClickListener(new CancelGiveUpClickListener(this))
                    .show();

        }
    }

    final void dismissGiveUpDialog() {
        // in order to reshow，dismiss object is  null，have to
        if (giveUpDialog != null && giveUpDialog.isShowing()) {
            giveUpDialog.dismiss();
            giveUpDialog = null;
        }
    }

    final void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Finds the views, limits input and registers listeners. The clear icons start hidden and
     * appear once their field holds text.
     */
    private void initViews() {
        TextView titleTextView = (TextView) findViewById(R.id.tv_title);

        Button backButton = (Button) findViewById(R.id.btn_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);

        oldPswEdit = (EditText) findViewById(R.id.et_activitychangepsw_old);

        newPswEdit = (EditText) findViewById(R.id.et_activitychangepsw_new);

        confirmPswEdit = (EditText) findViewById(R.id.et_activitychangepsw_again);

        // limit the input
        oldPswEdit.setKeyListener(DigitsKeyListener.getInstance("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"));
        confirmPswEdit.setKeyListener(DigitsKeyListener.getInstance("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"));
        newPswEdit.setKeyListener(DigitsKeyListener.getInstance("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"));

        titleTextView.setText(R.string.amend_login_psw);
        submitButton = (Button) findViewById(R.id.btn_activitychangepsw_update);
        submitButton.setOnClickListener(this);

        clearOldButton = (ImageView) findViewById(R.id.iv_activitychangepsw_clear_old);
        clearNewButton = (ImageView) findViewById(R.id.iv_activitychangepsw_clear_new);
        clearConfirmButton = (ImageView) findViewById(R.id.iv_activitychangepsw_clear_againpsw);
        toggleOldEye = (ImageView) findViewById(R.id.iv_activitychangepsw_eye_old);
        toggleNewEye = (ImageView) findViewById(R.id.iv_activitychangepsw_eye_new);
        toggleConfirmEye = (ImageView) findViewById(R.id.iv_activitychangepsw_aginpsw);

        clearOldButton.setVisibility(View.GONE);
        clearNewButton.setVisibility(View.GONE);
        clearConfirmButton.setVisibility(View.GONE);

        clearOldButton.setOnClickListener(this);
        clearNewButton.setOnClickListener(this);
        clearConfirmButton.setOnClickListener(this);
        toggleOldEye.setOnClickListener(this);
        toggleNewEye.setOnClickListener(this);
        toggleConfirmEye.setOnClickListener(this);

        AppUtils.setHintTextSize(oldPswEdit, getString(R.string.old_psw2));
        AppUtils.setHintTextSize(newPswEdit, getString(R.string.new_psw2));
        AppUtils.setHintTextSize(confirmPswEdit, getString(R.string.affirm_psw));

        // Watchers are added last because each one shows or hides its clear icon and calls
        // updateSubmitButton, which needs submitButton and the icons already found.
        oldPswEdit.addTextChangedListener(new OldPswWatcher(this));
        newPswEdit.addTextChangedListener(new NewPswWatcher(this));
        confirmPswEdit.addTextChangedListener(new ConfirmPswWatcher(this));
    }

    /**
     * Checks run in order, and the first failure shows one toast: an empty field, a new or confirm
     * value shorter than 6, new differing from confirm, then new equal to old. Example: old
     * "abc123" with new and confirm "abc12" fails the length check.
     */
    private void attemptChangePsw() {
        oldPsw = oldPswEdit.getText().toString().trim();
        newPsw = newPswEdit.getText().toString().trim();
        confirmPsw = confirmPswEdit.getText().toString().trim();

        // Check for a valid password, if the user entered one.
        if (oldPsw.equals("")
                || newPsw.equals("")
                || confirmPsw.equals("")) {
            this.showToast(this.getString(R.string.none_content));
            // The first three failures enable submit again. The same-as-old case leaves the button
            // as it was.
            submitButton.setEnabled(true);
        } else if (newPsw.length() < 6
                || confirmPsw.length() < 6) {
            this.showToast(this.getString(R.string.newpsw_lt_six));
            submitButton.setEnabled(true);
        } else if (!newPsw.equals(confirmPsw)) {
            this.showToast(this.getString(R.string.twice_newpsw_different));
            submitButton.setEnabled(true);
        } else if (oldPsw.equals(confirmPsw)) {
            this.showToast(this.getString(R.string.newpsw_eq_oldpsw));
        } else {
            // The loading dialog stays up until UpdatePswCallback dismisses it, on either outcome.
            loadingDialog = LoadingDialog.with(this).loadingDescText(getString(R.string.dealing)).show();

            String token = getAppPreference("token");
            String user = "1";
            // encryption the passwords privacy
            String oldPsw2 = AppUtils.xteaEncrypt(oldPsw);
            String newPsw2 = AppUtils.xteaEncrypt(newPsw);
            nHttpClient.updatePsw(token, user, oldPsw2, newPsw2,
                    new NHttpResponseHandlerCallBack(this, new UpdatePswCallback(this)));
        }
    }

    private void showToast(String text) {
        ToastUtils2.showToast(text);
    }

    /**
     * Does nothing while askDialog is set. The text given is the message shown above the single
     * button.
     */
    final void showAskDialog(String text) {
        if (askDialog == null) {
            askDialog = SingleButtonDialog.with(this)
                    .setContent(text)
                    .setBtnText(getString(R.string.know))
                    .onClickListener(new AskDialogClickListener(this))
                    .show();

        }
    }

    final void dismissAskDialog() {
        if (askDialog != null && askDialog.isShowing()) {
            askDialog.dismiss();
            askDialog = null;
        }
    }

    /**
     * The three watchers differ only in which flag and clear icon they update. Each runs after
     * every edit, including setText("") from a clear icon, which hides that icon and disables
     * submit.
     */
    static class OldPswWatcher extends SimpleTextWatcher {
        final ActivityChangePsw activity;

        OldPswWatcher(ActivityChangePsw activity) {
            this.activity = activity;
        }

        @Override
        public void afterTextChanged(Editable s) {
            activity.oldFilled = s.length() > 0;
            activity.clearOldButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            activity.updateSubmitButton();
        }
    }

    static class NewPswWatcher extends SimpleTextWatcher {
        final ActivityChangePsw activity;

        NewPswWatcher(ActivityChangePsw activity) {
            this.activity = activity;
        }

        @Override
        public void afterTextChanged(Editable s) {
            activity.newFilled = s.length() > 0;
            activity.clearNewButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            activity.updateSubmitButton();
        }
    }

    static class ConfirmPswWatcher extends SimpleTextWatcher {
        final ActivityChangePsw activity;

        ConfirmPswWatcher(ActivityChangePsw activity) {
            this.activity = activity;
        }

        @Override
        public void afterTextChanged(Editable s) {
            activity.confirmFilled = s.length() > 0;
            activity.clearConfirmButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            activity.updateSubmitButton();
        }
    }

    /**
     * Give up closes the dialog and then the screen without sending anything.
     */
    static class GiveUpClickListener implements View.OnClickListener {
        final ActivityChangePsw activity;

        GiveUpClickListener(ActivityChangePsw activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.dismissGiveUpDialog();
            activity.finish();
        }
    }

    static class CancelGiveUpClickListener implements View.OnClickListener {
        final ActivityChangePsw activity;

        CancelGiveUpClickListener(ActivityChangePsw activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.dismissGiveUpDialog();
        }
    }

    /** user/updatePsw: the new password is the login password now (kept encrypted as "pws"). */
    static class UpdatePswCallback implements ResponseCallBcak {
        final ActivityChangePsw activity;

        UpdatePswCallback(ActivityChangePsw activity) {
            this.activity = activity;
        }

        @Override
        public void success(CommonBean bean) {
            activity.dismissLoadingDialog();
            // Stores xteaEncrypt of the newPsw field, which attemptChangePsw read as the trimmed
            // value before sending.
            AppUtils.SharedPerferencesCreat("app", "pws", AppUtils.xteaEncrypt(activity.newPsw));
            activity.showAskDialog(activity.getString(R.string.amend_success));
        }

        @Override
        public void faile() {
            activity.dismissLoadingDialog();
            // On failure the fields keep what was typed and submit is enabled again, so the user
            // can retry.
            activity.submitButton.setEnabled(true);
        }
    }

    /** "Got it" on the result: the screen closes. */
    static class AskDialogClickListener implements View.OnClickListener {
        final ActivityChangePsw activity;

        AskDialogClickListener(ActivityChangePsw activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Dismisses the dialog directly without nulling askDialog, since the activity finishes
            // right after.
            activity.askDialog.dismiss();
            activity.finish();
        }
    }
}
