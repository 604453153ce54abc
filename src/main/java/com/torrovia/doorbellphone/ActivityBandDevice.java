/*
 * Binds a gateway device to the user's cell, then lets the user replace its six-digit password.
 * The launching intent carries a code and whether it came from a QR scan: a QR code becomes a
 * colon-separated MAC address, and any other code is cut to its last eight characters and bound
 * with the typed password. The band button calls bandQRDev or bandDev. On success onBandSuccess
 * stores the gateway's ids and reveals the new-password input, and it posts message 1 so the
 * handler registers this phone's mark through HttpClient.setUserMark. The change button then sends
 * both passwords, encrypted, through nHttpClient.setPsw.
 */
package com.torrovia.doorbellphone;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.json.JSONObject;

import com.torrovia.doorbellphone.diywidget.ActionProcessButton;
import com.torrovia.doorbellphone.diywidget.dialog.LoadingDialog;
import com.torrovia.doorbellphone.net.HttpClient;
import com.torrovia.doorbellphone.net.HttpResponseHandler;
import com.torrovia.doorbellphone.net.NHttpResponseHandlerCallBack;
import com.torrovia.doorbellphone.net.api.nHttpClient;
import com.torrovia.doorbellphone.net.body.bean.BandAJBGatewayBean;
import com.torrovia.doorbellphone.util.AppUtils;
import app.http.Logger;
import com.torrovia.smarthouse.R;
import com.garleno.zzwcamera.net.body.response.CommonBean;
import com.torrovia.doorbellphone.util.ToastUtils2;
import com.garleno.zzwcamera.iface.ResponseCallBcak;
import com.torrovia.net.callback.ApiCallback;

// region 绑定设备
public class ActivityBandDevice extends BaseActivity implements View.OnClickListener {
    private final String TAG = "ActivityBandDevice";

    // region 声明控件
    private EditText oldPswInput;
    private EditText newPswInput;
    private TextView explainView;
    private ActionProcessButton bandButton;
    ActionProcessButton changeButton;
    // 设置ip
    RadioButton defaultIpRadio;
    LinearLayout ipLayout;
    RadioButton manualIpRadio;
    EditText ipInput;
    private boolean isQrCode;
    private LoadingDialog loadingDialog;
    /**
     * Created during construction, so its messages are handled on the main thread; onDestroy
     * clears its queue.
     */
    Handler handler = new BandDeviceHandler(this);
    // endregion

    // region 初始化
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_band_dev);
        Intent intent = getIntent();
        String code = intent.getExtras().getString("code");
        isQrCode = intent.getExtras().getBoolean("isQR");
        if (isQrCode) {
            // QR codes yield a MAC address, for example a code ending in 001A2B3C4D5E becomes
            // 00:1A:2B:3C:4D:5E.
            this.deviceCode = formatMacAddress(code);
        } else {
            // Other codes keep their last eight characters, so "AB12345678" becomes "12345678";
            // codes of eight or fewer are used whole.
            if (code.length() > 8) {
                this.deviceCode = code.substring(code.length() - 8, code.length());
            } else {
                this.deviceCode = code;
            }
        }

        Logger.i(TAG, "codeGet  : " + code);
        Logger.i(TAG, "code  : " + deviceCode);
        ToastUtils2.showToast(getString(R.string.device_num) + deviceCode);
        // The default password shown to the user is "0" plus the code's last five characters, so
        // "AB12345678" gives "045678".
        String psw = "0" + code.substring(code.length() - 5, code.length());

        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(getString(R.string.band_device));
        explainView = (TextView) findViewById(R.id.tv_explain);

        ipLayout = (LinearLayout) findViewById(R.id.lv_ip);
        oldPswInput = (EditText) findViewById(R.id.edit_old_toband);
        newPswInput = (EditText) findViewById(R.id.edit_new_update);
        oldPswInput.setKeyListener(new DigitsKeyListener(false, false));
        newPswInput.setKeyListener(new DigitsKeyListener(false, false));

        //设置输入最大长度
        oldPswInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        // This key listener replaces the one set a few lines above, so the old password accepts
        // letters and digits while the new one stays digits only; both are capped at six
        // characters.
        oldPswInput.setKeyListener(DigitsKeyListener.getInstance("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"));
        newPswInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        newPswInput.setKeyListener(DigitsKeyListener.getInstance("0123456789"));

        bandButton = (ActionProcessButton) findViewById(R.id.but_band);
        changeButton = (ActionProcessButton) findViewById(R.id.but_change);
        bandButton.setOnClickListener(this);
        changeButton.setOnClickListener(this);

        ipInput = (EditText) findViewById(R.id.et_activitybanddev_ip);
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radioGroup1);

        // The two radios are built in code and added to the group; the default one stands for
        // APP.serverIp, and the manual one reveals ipInput.
        defaultIpRadio = new RadioButton(this);
        defaultIpRadio.setTextColor(Color.parseColor("#333333"));

        defaultIpRadio.setText("203.0.113.10");
        radioGroup.addView(defaultIpRadio);

        manualIpRadio = new RadioButton(this);
        manualIpRadio.setText(R.string.manual_set_ip);
        manualIpRadio.setTextColor(Color.parseColor("#333333"));
        radioGroup.addView(manualIpRadio);

        defaultIpRadio.setChecked(true);

        radioGroup.setOnCheckedChangeListener(new BandDeviceIpCheckedListener(this));

        // After a QR scan no password is typed, so the explanation and old-password input are
        // hidden; otherwise the explanation shows the derived default password.
        if (isQrCode) {
            explainView.setVisibility(View.INVISIBLE);
            oldPswInput.setVisibility(View.INVISIBLE);
        } else {
            explainView.setVisibility(View.VISIBLE);
            oldPswInput.setVisibility(View.VISIBLE);
            explainView.setText(getString(R.string.original_psw) + psw);
            oldPswInput.setHint(R.string.input_psw_login);
        }
        bandButton.setVisibility(View.VISIBLE);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Dropping queued messages keeps a pending message 1 from calling sendUserMark after
            // the page is gone.
            handler.removeCallbacksAndMessages(null);
        }
    }
    // endregion

    // region 界面操作

    /**
     * 设置用户标识
     */
    final void sendUserMark() {
        final String userId = this.getAppPreference("a_user_id");

        Logger.i(TAG, "set mark");
        // The mark is the device model, an underscore and a number from 0 to 99, for example
        // MODEL_42; it is saved locally only when UserMarkCallback succeeds.
        final String mark = Build.MODEL + "_" + String.valueOf((int) (Math.random() * 100));

        HttpClient.setUserMark(mark, userId, new HttpResponseHandler(this,
                new UserMarkCallback(this, mark)));
    }

    /**
     * 绑定设备的码.
     */
    private String deviceCode;

    private void mDismiss() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * 绑定设备
     */
    public void bandDevCode(String psw) {
        String cellId = AppUtils.ReadSharedPerference("app", "cell_id");
        String areaId = AppUtils.ReadSharedPerference("app", "area_id");
        String communityId = AppUtils.ReadSharedPerference("app", "community_id");
        String buildId = AppUtils.ReadSharedPerference("app", "build_id");
        String respString = AppUtils.ReadSharedPerference("app", "token");
        // The typed address is used only when the default radio is unchecked; the QR request below
        // sends no server address at all.
        String serverIp = defaultIpRadio.isChecked() ? APP.serverIp : ipInput.getText().toString();

        if (isQrCode) {
            // The QR request sends the formatted device code and no password; onBandSuccess then
            // takes the gateway password from the response.
            nHttpClient.bandQRDev(respString, communityId, buildId, cellId, areaId,
                    this.deviceCode,
                    new NHttpResponseHandlerCallBack(this, new BandQrDeviceCallback(this, psw)));
        } else {
            // The typed password is sent encrypted with AppUtils.xteaEncrypt; the plain value
            // travels in the callback so onBandSuccess can show it.
            nHttpClient.bandDev(respString, communityId, buildId, cellId, serverIp, this.deviceCode, AppUtils.xteaEncrypt(psw), areaId, new
                    NHttpResponseHandlerCallBack(this, new BandDeviceCallback(this, psw)));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.but_band:
                // 绑定设备
                loadingDialog = LoadingDialog.with(this)
                        .loadingDescText(getString(R.string.loding))
                        .show();
                // The password may be empty, for example after a QR scan where the input is
                // hidden; the request is still sent.
                String password = oldPswInput.getText().toString().trim();
                bandDevCode(password);

                break;

            case R.id.but_change:
                String oldPsw = oldPswInput.getText().toString().trim();
                String psw = newPswInput.getText().toString().trim();
                // Both passwords are required, and the new one must be exactly six characters,
                // which its key listener limits to digits.
                if (TextUtils.isEmpty(oldPsw) || TextUtils.isEmpty(psw)) {
                    ToastUtils2.showToast(getString(R.string.input_complete));
                    return;
                }
                if (psw.length() != 6) {
                    ToastUtils2.showToast(getString(R.string.input_six_num));
                    changeButton.setProgress(0);
                    changeButton.setEnabled(true);
                    return;
                }
                // The button is disabled with progress 1 while the request runs; ChangePswCallback
                // sets 100 on success, or 0 and re-enables it on failure.
                changeButton.setEnabled(false);
                changeButton.setProgress(1);
                String user_id = this.getAppPreference("a_user_id");
                String cell_id = this.getAppPreference("cell_id");
                String alert = getAppPreference("serverip");
                String respString = this.getAppPreference("token");
                // Both passwords are encrypted; a_user_id and serverip are read under the key
                // names that onBandSuccess writes after binding.
                nHttpClient.setPsw(user_id, cell_id, alert, AppUtils.xteaEncrypt(oldPsw), AppUtils.xteaEncrypt(psw), respString, new
                        NHttpResponseHandlerCallBack(this, new ChangePswCallback(this)));
                break;
        }
    }
    // endregion

    // region 界面事件

    /**
     * 将MAC地址格式化为带冒号的格式
     */
    private String formatMacAddress(String macAddr) {
        String tmp = null;
        // Longer input keeps its last 12 characters; input shorter than 12 leaves tmp null and
        // returns an empty string.
        if (macAddr.length() > 12) {
            tmp = macAddr.substring(macAddr.length() - 12, macAddr.length());
        } else if (macAddr.length() == 12) {
            tmp = macAddr;
        }
        StringBuilder sb = new StringBuilder();

        if (TextUtils.isEmpty(tmp)) {
            return "";
        }

        char[] arr = tmp.toCharArray();

        for (int i = 0; i < arr.length; i++) {
            // A colon follows every odd index except the last, splitting the 12 characters into
            // six pairs.
            if (i % 2 != 0) {
                sb.append(arr[i]);
                if (i != arr.length - 1) {
                    sb.append(":");
                }
            } else {
                sb.append(arr[i]);
            }
        }
        return sb.toString();
    }
    // endregion

    // region 绑定结果显示

    /**
     * 显示绑定失败提示
     */
    final void showBandError() {
        mDismiss();
        // The band button is shown again so another password can be tried.
        bandButton.setVisibility(View.VISIBLE);

        ToastUtils2.showToast(getString(R.string.psw_error_or_other_cause));
        oldPswInput.setHint(R.string.input_psw_login);
    }

    /**
     * Static bridge that the bind callbacks use to reach the private onBandSuccess.
     */
    static void notifyBandSuccess(ActivityBandDevice device, CommonBean bean, String psw) {
        device.onBandSuccess(bean, psw);
    }

    /**
     * 绑定成功回调
     */
    private void onBandSuccess(CommonBean bean, String psw) {
        mDismiss();
        // The response is cast to BandAJBGatewayBean; both bind requests share this path.
        BandAJBGatewayBean _entity = (BandAJBGatewayBean) bean;
        bandButton.setVisibility(View.GONE);
        // After a QR bind the old-password field shows the server's gateway password, otherwise
        // the typed one; it is then made non-focusable so the value cannot be edited during the
        // change step.
        if (isQrCode) {
            String AJBPsw = _entity.getAjbPsw();
            oldPswInput.setText(AJBPsw);
            oldPswInput.setVisibility(View.VISIBLE);
        } else {
            oldPswInput.setText(psw);
        }
        oldPswInput.setFocusable(false);
        explainView.setText(R.string.band_ok_set_psw);
        ipLayout.setVisibility(View.GONE);
        // The gateway's alert value is stored as a_user_id and its server address as serverip and
        // in APP.serverIp, so later requests use the bound gateway's server; alert keeps the
        // device code.
        AppUtils.SharedPerferencesCreat("app", "a_user_id", _entity.getAjbAlert());
        String alert = _entity.getAjbServerip();
        AppUtils.SharedPerferencesCreat("app", "serverip", alert);
        APP.serverIp = alert;
        AppUtils.SharedPerferencesCreat("app", "alert", deviceCode);


        //发送绑定成功消息，之后显示新密码框
        Message message = handler.obtainMessage(1);
        handler.sendMessage(message);
        changeButton.setVisibility(View.VISIBLE);
        newPswInput.setVisibility(View.VISIBLE);
    }
    // endregion

    /** 1: the gateway is bound; this phone registers its mark with the alarm host. */
    static class BandDeviceHandler extends Handler {
        final ActivityBandDevice activity;

        BandDeviceHandler(ActivityBandDevice activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                activity.sendUserMark();
            }
        }
    }

    /** The manual radio shows the server address input, the default one hides it. */
    static class BandDeviceIpCheckedListener implements RadioGroup.OnCheckedChangeListener {
        final ActivityBandDevice activity;

        BandDeviceIpCheckedListener(ActivityBandDevice activity) {
            this.activity = activity;
        }

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            activity.ipInput.setVisibility(activity.manualIpRadio.isChecked() ? View.VISIBLE : View.GONE);
        }
    }

    /** User/setMark accepted: the alarm host takes commands with this mark. */
    static class UserMarkCallback implements ApiCallback {
        final ActivityBandDevice activity;
        final String mark;

        UserMarkCallback(ActivityBandDevice activity, String mark) {
            this.activity = activity;
            this.mark = mark;
        }

        @Override
        public void success(JSONObject jsonObject) {
            // Only a successful registration overwrites the stored mark; on failure the previous
            // value stays.
            AppUtils.SharedPerferencesCreat("app", "mark", mark);
        }

        @Override
        public void faile() {
        }
    }

    /** plus/bandAJBGateway: bound (the new password can be set) or refused. */
    static class BandDeviceCallback implements ResponseCallBcak {
        final ActivityBandDevice activity;
        final String psw;

        BandDeviceCallback(ActivityBandDevice activity, String psw) {
            this.activity = activity;
            this.psw = psw;
        }

        @Override
        public void success(CommonBean bean) {
            notifyBandSuccess(activity, bean, psw);
        }

        @Override
        public void faile() {
            // Every bind failure, a wrong password included, leads to the same generic error
            // toast.
            activity.showBandError();
        }
    }

    /** plus/bandQRAJBGateway: bound (the server tells the gateway's password) or refused. */
    static class BandQrDeviceCallback extends BandDeviceCallback {
        /**
         * Behaves like BandDeviceCallback; onBandSuccess tells the QR case apart by isQrCode, not
         * by the callback type.
         */
        BandQrDeviceCallback(ActivityBandDevice activity, String psw) {
            super(activity, psw);
        }
    }

    /** plus/setAJBGatewayPsw: the new password is set and the page closes; refused, the button is back. */
    static class ChangePswCallback implements ResponseCallBcak {
        final ActivityBandDevice activity;

        ChangePswCallback(ActivityBandDevice activity) {
            this.activity = activity;
        }

        @Override
        public void success(CommonBean bean) {
            activity.changeButton.setProgress(100);
            ToastUtils2.showToast(activity.getString(R.string.amend_success));
            activity.finish();
        }

        @Override
        public void faile() {
            // Resetting progress to 0 and re-enabling the button lets the user submit again.
            activity.changeButton.setProgress(0);
            activity.changeButton.setEnabled(true);
        }
    }
}
// endregion
