/*
 * Lets the user set a call-forwarding number, prefilled from stored preferences, and sends it with
 * nHttpClient.setCallphone. A text watcher keeps the clear icon and confirm button in step with
 * whether the field has text. Submit checks the length, saves the plain number locally, sends it
 * after AppUtils.xteaEncrypt and shows a loading dialog until the callback. Success finishes the
 * screen; failure keeps it open with a toast.
 */
package com.torrovia.doorbellphone;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrovia.doorbellphone.diywidget.dialog.LoadingDialog;
import com.torrovia.doorbellphone.net.NHttpResponseHandlerCallBack;
import com.torrovia.doorbellphone.net.api.nHttpClient;
import com.torrovia.doorbellphone.util.Analytics;
import com.torrovia.doorbellphone.util.AppUtils;
import com.torrovia.doorbellphone.util.SimpleTextWatcher;
import com.torrovia.doorbellphone.util.ToastUtils2;
import com.garleno.zzwcamera.iface.ResponseCallBcak;
import com.garleno.zzwcamera.net.body.response.CommonBean;

/**
 * 设置转移号码 Activity
 */
public class SetTurnPhoneActivity extends BaseActivity implements
        View.OnClickListener {


    private EditText phoneEdit;

    ImageView clearButton;

    Button confirmButton;

    private Button backButton;

    /**
     * Held from submit until the callback, then cleared by dismissLoading.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_settransfer);
        initViews();
    }

    private void initViews() {
        phoneEdit = (EditText) findViewById(R.id.settransfer_edit);
        clearButton = (ImageView) findViewById(R.id.settransfer_edit_cancel_iv);
        confirmButton = (Button) findViewById(
                R.id.settransfer_ok_button);

        TextView titleView = (TextView) findViewById(R.id.head_title_tv);
        titleView.setText(R.string.settransfer_title);

        backButton = (Button) findViewById(R.id.head_back_iv);
        backButton.setOnClickListener(this);
        backButton.setVisibility(View.VISIBLE);

        confirmButton.setOnClickListener(this);
        // Starts disabled; the setText call at the end of initViews fires the watcher, which
        // enables it when a stored number exists.
        confirmButton.setEnabled(false);
        clearButton.setOnClickListener(this);

        AppUtils.setHintTextSize(phoneEdit, getString(R.string.comm_book_phone));
        phoneEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Tests the untrimmed length, so spaces alone enable the button, but
                // submitTransfer then rejects them.
                if (s.length() != 0) {
                    clearButton.setVisibility(View.VISIBLE);
                    confirmButton.setEnabled(true);
                    confirmButton.setBackgroundResource(R.drawable.base_tab_bg);
                } else {
                    clearButton.setVisibility(View.GONE);
                    confirmButton.setEnabled(false);
                    confirmButton.setBackgroundResource(R.drawable.settransfer_button);
                }
            }
        });
        // A stored "none", in any case, means no forwarding number is set, and the login phone is
        // used instead.
        String number = AppUtils.ReadSharedPerference("app", "call_number");
        if ("none".equalsIgnoreCase(number)) {
            number = AppUtils.ReadSharedPerference("app", "loginphone");
        }
        phoneEdit.setText(number);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.settransfer_ok_button:
                submitTransfer();
                break;
            case R.id.settransfer_edit_cancel_iv:
                phoneEdit.setText("");
                break;
            case R.id.head_back_iv:
                finish();
                break;
        }
    }

    private void submitTransfer() {
        String token = getAppPreference("token");
        String cell_id = getAppPreference("cell_id");
        String number = phoneEdit.getText().toString().trim();
        // Needs at least 6 characters after trimming: "12345" gets the set_error toast, "123456"
        // is sent.
        if (!TextUtils.isEmpty(number) && number.length() >= 6) {
            loadingDialog = LoadingDialog.with(this)
                    .loadingDescText(getString(R.string.load_commit)).show();
            // The plain number is saved before the request, so it is kept even when the request
            // fails; only the encrypted form is sent.
            AppUtils.SharedPerferencesCreat("app", "call_number", number);
            number = AppUtils.xteaEncrypt(number);
            Analytics.onEvent(this, "btn_click_call_transfer_confirm");
            nHttpClient.setCallphone(token, cell_id, 1, number, new NHttpResponseHandlerCallBack(SetTurnPhoneActivity.this, new ResponseCallBcak() {
                @Override
                public void success(CommonBean response) {
                    // The loading dialog is closed before the toast and finish, so it does not
                    // outlive the activity.
                    dismissLoading();
                    ToastUtils2.showToast(getString(R.string.current_setsuccess));
                    finish();
                }

                @Override
                public void faile() {
                    // The screen stays open so the user can retry.
                    dismissLoading();
                    ToastUtils2.showToast(getString(R.string.load_net_error));
                }
            }));
        } else {
            ToastUtils2.showToast(getString(R.string.set_error));
        }

    }

    final void dismissLoading() {
        // The reference is cleared only after a showing dialog is dismissed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        Analytics.onPause(this);
        // The page-end name matches the page-start name in onResume, so each visible stretch is
        // counted as one page view.
        Analytics.onPageEnd("page_index_DM_call_transfer");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The keyboard opens for the number field on every resume.
        showIME(phoneEdit);
        Analytics.onResume(this);
        Analytics.onPageStart("page_index_DM_call_transfer");
    }
}
