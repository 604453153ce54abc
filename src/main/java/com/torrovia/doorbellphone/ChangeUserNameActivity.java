/*
 * Lets the user change their display name and sends the new name to the server. The confirm button
 * accepts a click only while the field holds 1 to 6 characters. A confirmed name is trimmed, a
 * loading dialog is shown, and updateUserName is called with the stored token. UpdateNameCallback
 * then closes the dialog; on success it stores the name under "app"/"name" and returns it to the
 * calling screen before finishing. Page-view analytics start in onResume and end in onPause.
 */
package com.torrovia.doorbellphone;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torrovia.doorbellphone.diywidget.dialog.LoadingDialog;
import com.torrovia.doorbellphone.net.NHttpResponseHandlerCallBack;
import com.torrovia.doorbellphone.net.api.nHttpClient;
import com.torrovia.doorbellphone.util.Analytics;
import com.torrovia.doorbellphone.util.AppUtils;
import com.torrovia.doorbellphone.util.ToastUtils2;
import com.torrovia.smarthouse.R;
import com.garleno.zzwcamera.iface.ResponseCallBcak;
import com.garleno.zzwcamera.net.body.response.CommonBean;
import android.content.Intent;

public class ChangeUserNameActivity extends BaseActivity implements View.OnClickListener {

    private LoadingDialog loadingDialog;
    private EditText nameInput;

    private void initView() {
        Button btnBack = (Button) findViewById(R.id.btn_back);
        Button btnSet = (Button) findViewById(R.id.btn_activitychangeusername);
        btnBack.setOnClickListener(this);
        btnSet.setOnClickListener(this);
        // setOnClickListener makes a view clickable, so the button is disabled only after its
        // listener is set; the text watcher then switches it.
        btnSet.setClickable(false);
        btnBack.setVisibility(View.VISIBLE);

        TextView view = (TextView) findViewById(R.id.tv_title);
        view.setText(R.string.amend_name);

        nameInput = (EditText) findViewById(R.id.et_activitychangusername);
        AppUtils.setHintTextSize(nameInput,getString(R.string.please_input_name));

        nameInput.addTextChangedListener(new TextWatcher(){
            @Override
            public void afterTextChanged(Editable editable) {
                // Counts raw characters before trimming: "abc" enables the button and a
                // 7-character name disables it. A name of only spaces also enables it, but onClick
                // trims it to empty and returns.
                if(editable.length() > 0 && editable.length() < 7) {
                    btnSet.setClickable(true);
                }else{
                    btnSet.setClickable(false);
                }
            }
            @Override
            public void beforeTextChanged(CharSequence cs, int arg1, int arg2, int arg3){

            }
            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3){

            }
        });
    }

    /**
     * Can be called more than once: after the first dismissal the field is null and later calls do
     * nothing.
     */
    public void mDismiss() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;

            case R.id.btn_activitychangeusername:
                String selectName = nameInput.getText().toString().trim();
                // Rejects blank names without showing the dialog or sending a request.
                if(TextUtils.isEmpty(selectName))
                    return;

                Analytics.onEvent(this, "btn_click_upate_name_confirm");

                // The dialog stays open until UpdateNameCallback calls mDismiss, on either
                // outcome.
                loadingDialog = LoadingDialog.with(this)
                        .loadingDescText(getString(R.string.awaiting))
                        .show();

                String token = AppUtils.ReadSharedPerference("app", "token");

                // The same trimmed string goes to the server and to the callback, so the stored
                // and returned name is the one that was sent.
                nHttpClient.updateUserName(token,selectName, new NHttpResponseHandlerCallBack(this, new UpdateNameCallback(this, selectName)));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_user_name);
        initView();
    }

    @Override
    public void onPause() {
        // Page end is reported before super.onPause.
        Analytics.onPageEnd("page_update_name");

        Analytics.onPause(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.onPageStart("page_update_name");

        Analytics.onResume(this);
    }

    /** Saves the new name and returns it to the caller (result 22, extra "newname"). */
    static class UpdateNameCallback implements ResponseCallBcak {
        final ChangeUserNameActivity activity;
        final String newName;

        UpdateNameCallback(ChangeUserNameActivity activity, String newName) {
            this.activity = activity;
            this.newName = newName;
        }

        @Override
        public void faile() {
            // On failure the screen stays open, so the user can edit the name and try again.
            ToastUtils2.showToast(activity.getString(R.string.txt_no_humor));
            activity.mDismiss();
        }

        @Override
        public void success(CommonBean commonbean) {
            // The name is saved locally before the result is set, so later reads of "app"/"name"
            // match what the caller receives.
            AppUtils.SharedPerferencesCreat("app", "name", newName);
            ToastUtils2.showToast(activity.getString(R.string.activity_my_message_setting_txt13));
            activity.mDismiss();
            Intent data = new Intent();
            data.putExtra("newname", newName);
            activity.setResult(22, data);
            activity.finish();
        }
    }
}
