/*
 * Call-transfer settings screen: shows whether calls are transferred to a phone number and turns
 * the transfer on or off. Every onResume asks the server through getCallphone.
 * CallTransferStateHandler then sets the switch, shows the number row only when the transfer is
 * on, and caches the decrypted number under "call_number". Flipping the switch sends setCallphone
 * with state 1 or 0 and the xtea-encrypted number behind a loading dialog.
 * CallTransferUpdateHandler closes the dialog and shows the number that was sent. Tapping the
 * number row opens SetTurnPhoneActivity to change it.
 */
package com.torrovia.doorbellphone;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garleno.zzwcamera.iface.ResponseCallBcak;
import com.garleno.zzwcamera.net.body.response.CommonBean;
import com.torrovia.doorbellphone.diywidget.ShSwitchView;
import com.torrovia.doorbellphone.net.body.bean.GetCellCallPhoneBean;
import com.torrovia.doorbellphone.diywidget.dialog.LoadingDialog;
import com.torrovia.doorbellphone.net.NHttpResponseHandlerCallBack;
import com.torrovia.doorbellphone.net.api.nHttpClient;
import com.torrovia.doorbellphone.util.Analytics;
import com.torrovia.doorbellphone.util.AppUtils;
import app.http.Logger;
import com.torrovia.smarthouse.R;

/**
 * 呼叫转移
 */
public class ActivitySetVoip extends BaseActivity implements ShSwitchView.OnSwitchStateChangeListener, View.OnClickListener {
    /**
     * Set by updateCallTransfer and reset to null by mDismiss, so a second dismiss does nothing.
     */
    private LoadingDialog loadingDialog;
    ShSwitchView switchView;
    TextView phoneText;
    RelativeLayout transferRow;


    /**
     * The plain number sent with the most recent switch change.
     */
    private String phoneNumber;



    /**
     * Package-private so the static response handlers can close the dialog. It acts only while the
     * dialog is showing.
     */
    final void mDismiss() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rv_activitysetvoip:
                Analytics.onEvent(this,"btn_click_call_transfer_set");
                // The number is changed on another screen. onResume reloads the state, so the new
                // number appears on return.
                Intent intent = new Intent(this, SetTurnPhoneActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_voip);

        ((TextView) findViewById(R.id.tv_title)).setText(R.string.call_transfer);
        Button button = (Button) findViewById(R.id.btn_back);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
        phoneText = (TextView) findViewById(R.id.tv_activitysetvoip_phone);
        //开关
        switchView = (ShSwitchView) findViewById(R.id.ssv_activitysetvoip_switch);
        switchView.setOnSwitchStateChangeListener(this);
        //更改转移手机行
        transferRow = (RelativeLayout) findViewById(R.id.rv_activitysetvoip);
        transferRow.setOnClickListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Analytics.onPause(this);
        Analytics.onPageEnd("page_index_DM_call_transfer_set");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.onResume(this);
        Analytics.onPageStart("page_index_DM_call_transfer_set");
        // Fetched on every resume rather than once in onCreate, so the view follows changes made
        // elsewhere.
        loadCallTransferState();

    }

    @Override
    public void onSwitchStateChange(boolean isOn) {
        Logger.i("ActivitySetVoip","更改switchbutton 状态 isOn="+isOn);
        // Falls back to the login phone when the cached transfer number is "none" or empty. For
        // example, a cached "none" sends the loginphone value.
        phoneNumber = AppUtils.ReadSharedPerference("app", "call_number");
        if (phoneNumber.equals("none") || TextUtils.isEmpty(phoneNumber)) {
            phoneNumber = AppUtils.ReadSharedPerference("app", "loginphone");
        }
        // State 1 turns the transfer on and 0 turns it off. The row visibility changes at once and
        // is not reverted if the request fails.
        if (isOn) {
            updateCallTransfer(phoneNumber, 1);
            //更改visble
            transferRow.setVisibility(View.VISIBLE);
        } else {
            Analytics.onEvent(this,"btn_click_call_transfer_off");
            Logger.i("ActivitySetVoip","隐藏 状态 phone="+phoneNumber);
            updateCallTransfer(phoneNumber, 0);
            transferRow.setVisibility(View.GONE);

        }
    }


    /**
     * The number is encrypted only for the request. The handler keeps the plain number for
     * display.
     */
    private void updateCallTransfer(final String phone, final int stateValue) {
        String token = getAppPreference("token");
        String cellid = getAppPreference("cell_id");
        // Kept in the field so the handler can dismiss it through mDismiss when the reply arrives.
        loadingDialog = LoadingDialog.
                with(this)
                .loadingDescText(getString(R.string.awaiting)).show();
        nHttpClient.setCallphone(token, cellid, stateValue,AppUtils.xteaEncrypt(phone), new NHttpResponseHandlerCallBack(this, new CallTransferUpdateHandler(this, phone)));
    }



    private void loadCallTransferState() {
        String token = getAppPreference("token");
        String cellid = getAppPreference("cell_id");
        // No loading dialog here. On failure the switch and row keep whatever they showed before.
        nHttpClient.getCallphone(token, cellid, new NHttpResponseHandlerCallBack(this, new CallTransferStateHandler(this)));
    }
    /** Shows the stored transfer state: switch, row and number ("cancall" 1 = on). */
    static class CallTransferStateHandler implements ResponseCallBcak {
        final ActivitySetVoip activity;

        CallTransferStateHandler(ActivitySetVoip activity) {
            this.activity = activity;
        }

        @Override
        public void success(CommonBean commonBean) {
            // Assumes the reply was parsed into GetCellCallPhoneBean.
            GetCellCallPhoneBean bean = (GetCellCallPhoneBean) commonBean;
            // Only the exact string "1" means on. Any other value, including null, means off.
            boolean on = "1".equals(bean.getCancall());
            activity.switchView.setOn(on);
            activity.transferRow.setVisibility(on ? View.VISIBLE : View.GONE);
            // The displayed and cached number is replaced only when the server sends a non-empty
            // one. The cache feeds the next onSwitchStateChange.
            if (!TextUtils.isEmpty(bean.getCallphone())) {
                String phone = AppUtils.xteaDecrypt(bean.getCallphone());
                AppUtils.SharedPerferencesCreat("app", "call_number", phone);
                activity.phoneText.setText(phone);
            }
        }

        @Override
        public void faile() {
        }
    }

    /**
     * Closes the loading dialog after setCallphone answers. On success it shows the number that
     * was sent.
     */
    static class CallTransferUpdateHandler implements ResponseCallBcak {
        final ActivitySetVoip activity;
        final String phone;

        CallTransferUpdateHandler(ActivitySetVoip activity, String phone) {
            this.activity = activity;
            this.phone = phone;
        }

        @Override
        public void success(CommonBean commonBean) {
            activity.mDismiss();
            // Uses the plain number captured at request time, not a value from the response.
            activity.phoneText.setText(phone);
        }

        @Override
        public void faile() {
            // On failure only the dialog closes. The switch and row stay as the user left them.
            activity.mDismiss();
        }
    }
}
