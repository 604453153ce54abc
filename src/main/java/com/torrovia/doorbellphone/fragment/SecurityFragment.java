/*
 * Drives the security panel: it checks whether a gateway user id is stored, shows either the
 * add-device panel or the status panels, polls the device state and draws the current mode with
 * three mode buttons, an eye icon, a rotating ring and a blinking warning. The polling runs
 * through a SecurityHandler. refreshStatus posts the panel and mark messages and requests the
 * state. The reply queues the next MSG_GET_STATUS after statusIntervalMs, and that message calls
 * refreshStatus again. A mode button records pendingType and opens popup 3, and its OK result
 * sends the command, draws the mode at once and restarts polling when the host answers; shared
 * preferences carry a_user_id and mark between these steps.
 */
package com.torrovia.doorbellphone.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garleno.zzwcamera.scan.CaptureActivity;

import com.torrovia.doorbellphone.APP;
import com.torrovia.doorbellphone.ActivityBandDevice;
import com.torrovia.doorbellphone.ActivityDevLogin;
import com.torrovia.doorbellphone.ActivitySecurityManager;
import com.torrovia.doorbellphone.diywidget.CustomToast;
import com.torrovia.doorbellphone.net.HttpClient;
import com.torrovia.doorbellphone.net.HttpResponseHandler;
import com.torrovia.doorbellphone.net.NHttpResponseHandlerCallBack;
import com.torrovia.doorbellphone.net.api.nHttpClient;
import com.torrovia.doorbellphone.net.body.bean.GetCellBandListBean;
import com.torrovia.doorbellphone.util.CipherUtils;
import com.torrovia.net.callback.ApiCallback;
import com.garleno.zzwcamera.iface.ResponseCallBcak;
import com.garleno.zzwcamera.net.body.response.CommonBean;
import com.loopj.android.http.TextHttpResponseHandler;
import com.torrovia.doorbellphone.util.AppUtils;
import app.http.Logger;
import com.torrovia.doorbellphone.util.ToastUtils2;
import com.torrovia.smarthouse.R;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class SecurityFragment extends BaseFragment implements View.OnClickListener {
    private final String tag = "SecurityFragment";
    private Animation alphaAnimation;
    private Animation cycleAnimation;
    private TextView warmingText;
    LinearLayout layoutAddDev;
    LinearLayout layoutDevStatus;
    LinearLayout layoutControlCenter;
    /**
     * Set by a mode button just before popup 3 opens and read in onPopupEvent: 1, 2 or 3, or 0
     * before any button is pressed.
     */
    private int pendingType = 0;
    /**
     * Static, so every instance shares it; the last status drawn, or -1 to force the next reply to
     * redraw.
     */
    private static int lastStatus = -1;

    private final int MSG_REQUEST_MARK = 1001;
    private final int MSG_GET_STATUS = 1007;
    /**
     * Delay in milliseconds between a state reply and the next request, so the gap is counted from
     * the answer rather than from the previous request.
     */
    int statusIntervalMs = 20000;
    /**
     * Becomes null in onDestroy; every use checks for that first.
     */
    private Handler handler = new SecurityHandler(this);

    public SecurityFragment() {
        super();
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.i(tag, "onPause");
        // Leaving the screen drops the queued poll and forgets the drawn state, so the first reply
        // after coming back redraws the panel even if the mode has not changed.
        stopGetStatus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.i(tag, "onDestroy");
        if (null != handler) {
            // Dropping queued messages and nulling the handler turns sendDelayedMessage and
            // removeStatusMessage into no-ops, so HTTP replies that land after destruction cannot
            // restart polling.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    public void startGetStatus() {
        // A delay of 0 polls at once, unless a poll is already queued, in which case nothing is
        // added.
        sendDelayedMessage(MSG_GET_STATUS, 0);
    }

    public void stopGetStatus() {
        removeStatusMessage(MSG_GET_STATUS);
        // Resetting to -1 makes any reply of 1, 2, 3 or an alarm (4) differ from lastStatus, so
        // the panel is redrawn.
        lastStatus = -1;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // Until the first state arrives, the ring shows mode 1's blue image with the slow
        // rotation.
        updateCycleImage(true, cycleAnimation, 1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_secutiry, container, false);
    }

    @SuppressLint("NeedOnRequestPermissionsResult")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The outcome goes to CameraPermissionHelper, which onClick asked for the camera when
        // scanning was chosen.
        CameraPermissionHelper.onCameraPermissionResult(this, requestCode, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // refreshStatus is called directly, not through the handler, so it restarts the poll chain
        // even though onPause removed MSG_GET_STATUS.
        refreshStatus();
        String userId = readSharedPreference("a_user_id");
        // The device list is loaded only when a user id is stored, as judged by
        // AppUtils.isNullString.
        if (!AppUtils.isNullString(userId)) {
            loadUserDevices(userId);
        }
    }

    private void removeStatusMessage(int msg) {
        if (null != handler && handler.hasMessages(msg)) {
            handler.removeMessages(msg);
        }
    }

    private void sendDelayedMessage(final int msg, long delay) {
        if (null == handler) {
            return;
        }
        // Only one message of each kind waits at a time, and a second request keeps the first
        // one's delay. Example: a reply posting MSG_GET_STATUS at 20000 ms while a 0 ms one is
        // still queued leaves just the 0 ms message.
        if (!handler.hasMessages(msg)) {
            handler.sendEmptyMessageDelayed(msg, delay);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Each mode button opens popup 3 and records the command it stands for: 1 here, 3 and
            // 2 below. onPopupEvent reads it when the popup is confirmed.
            case R.id.but_bufan:
                showPopup(3, null);
                pendingType = 1;
                break;
            case R.id.but_liushou:
                showPopup(3, null);
                pendingType = 3;
                break;
            case R.id.but_chefan:
                showPopup(3, null);
                pendingType = 2;
                break;
            case R.id.tv_fragmentsecutiry_saoma:
                // The scanner itself is opened by getCameraPer.
                CameraPermissionHelper.requestCamera(this);
                break;
            case R.id.tv_fragmentsecutiry_zhanghao:
                Intent intent1 = new Intent(getActivity(), ActivityDevLogin.class);
                // Request code 2 tells onActivityResult to read the typed number from the "code"
                // extra.
                startActivityForResult(intent1, 2);
                break;
            case R.id.tv_fragmentsecutiry_control:
                // openManager refuses these four entries until a user id is stored.
                openManager("SecurityOp");
                break;
            case R.id.tv_fragmentsecutiry_record:
                openManager("SecurityRecord");
                break;
            case R.id.tv_fragmentsecutiry_mainbox:
                openManager("MainboxInfo");
                break;
            case R.id.tv_fragmentsecutiry_output:
                openManager("SecurityOutput");
                break;
            default:
                break;
        }
    }

    private void loadAnimations() {
        alphaAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.alpha_ani);
        cycleAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.cycle_selft);
        LinearInterpolator lin = new LinearInterpolator();
        // A linear interpolator keeps the rotation at a constant speed, with no easing at the
        // start and end of each turn.
        cycleAnimation.setInterpolator(lin);
    }

    private void bindClickListeners(View v) {
        View.OnClickListener listener = this;
        v.findViewById(R.id.tv_fragmentsecutiry_saoma).setOnClickListener(listener);
        v.findViewById(R.id.tv_fragmentsecutiry_zhanghao).setOnClickListener(listener);
        v.findViewById(R.id.tv_fragmentsecutiry_control).setOnClickListener(listener);
        v.findViewById(R.id.tv_fragmentsecutiry_record).setOnClickListener(listener);
        v.findViewById(R.id.tv_fragmentsecutiry_mainbox).setOnClickListener(listener);
        v.findViewById(R.id.tv_fragmentsecutiry_output).setOnClickListener(listener);
        v.findViewById(R.id.but_bufan).setOnClickListener(listener);
        v.findViewById(R.id.but_liushou).setOnClickListener(listener);
        v.findViewById(R.id.but_chefan).setOnClickListener(listener);
    }

    private void initView(View v) {
        loadAnimations();
        bindClickListeners(v);
        warmingText = (TextView) v.findViewById(R.id.tv_warming);
        layoutAddDev = (LinearLayout) v.findViewById(R.id.lv_add_dev);
        layoutDevStatus = (LinearLayout) v.findViewById(R.id.lv_dev_status);
        layoutControlCenter = (LinearLayout) v.findViewById(R.id.lv_control_centr);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dismissPopup();
    }

    final void refreshStatus() {
        // Polls and callbacks can arrive after detach, and the rest of the method uses
        // getActivity() and the attached fragment, so it stops here.
        if (!isAdded()) {
            Log.e(tag, "no attach ");
            return;
        }
        final String hasAddedDevice = readSharedPreference("a_user_id");
        // "none" or an empty user id means no device is bound. The add-device panel is posted and
        // the house's gateway list is fetched. CellTieCallback stores a found id and calls
        // refreshStatus again, which then takes the bound branch. This branch returns before
        // getDevicesState, so no poll is queued from here.
        if (hasAddedDevice.equals("none")
                || hasAddedDevice.equals("")) {
            Log.e(tag, "none band ");
            sendDelayedMessage(6, 0);
            nHttpClient.getCellTielist(AppUtils.ReadSharedPerference("app", "token"),
                    AppUtils.ReadSharedPerference("app", "cell_id"),
                    new NHttpResponseHandlerCallBack(getActivity(), new CellTieCallback(this)));
            return;
        } else {
            Log.e(tag, "band ");
            // When a device is bound, the status panels are posted, and a phone with no stored
            // mark queues its registration so that later commands can be sent.
            sendDelayedMessage(1, 0);
            String mark = readSharedPreference("mark");
            if (mark.equals("none")) {
                sendDelayedMessage(MSG_REQUEST_MARK, 0);
            }
        }

        String userId = readSharedPreference("a_user_id");
        Log.e(tag, "band userID:" + userId);
        // DevicesStateHandler queues the next MSG_GET_STATUS after both success and failure, which
        // keeps the 20-second loop going.
        HttpClient.getDevicesState(userId, new DevicesStateHandler(this));
    }

    private void controlDevice(int command, String type, String partition, String actions) {
        String userId = readSharedPreference("a_user_id");
        String mark = readSharedPreference("mark");
        // With no mark yet, the command is not sent; mark registration is queued and the next
        // status poll puts the real mode back on the panel.
        if (mark.equals("none")) {
            lastStatus = -1;
            sendDelayedMessage(MSG_REQUEST_MARK, 0);
        } else {
            // A queued poll is removed here, and ControlCommandCallback restarts polling once the
            // host answers the command.
            removeStatusMessage(MSG_GET_STATUS);
            HttpClient.control(mark, userId, String.valueOf(command), type,
                    partition, actions, new HttpResponseHandler(getActivity(), new ControlCommandCallback(this, command)));
        }
    }

    private void setPanelVisibility(Boolean do_show) {
        // true shows the status and control-centre panels and hides the add-device panel; false
        // does the opposite.
        layoutAddDev.setVisibility(do_show ? View.GONE : View.VISIBLE);
        layoutDevStatus.setVisibility(do_show ? View.VISIBLE : View.GONE);
        layoutControlCenter.setVisibility(do_show ? View.VISIBLE : View.GONE);
    }

    private void setCycleBgVisible(Boolean visible) {
        View v = getView().findViewById(R.id.img_cycle_bg);
        v.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void updateEyeIcon(Boolean alarm, int mode) {
        ImageView iv = (ImageView) getView().findViewById(R.id.img_eye);
        int imgRes = R.drawable.eye;
        // The alarm flag wins over the mode. Mode 2 shows the closed eye and modes 0 and 1 the
        // open one, so showWarning's call with alarm true and mode -1 gives eye_alarm.
        imgRes = alarm ? R.drawable.eye_alarm : mode == 2 ? R.drawable.eye_close : imgRes;

        iv.setImageResource(imgRes);
    }

    private void updateCycleImage(boolean is_doing, Animation anim, int mode) {
        ImageView iv = (ImageView) getView().findViewById(R.id.img_cycle);
        if (is_doing) {
            int imgRes = R.drawable.chefan;
            // Mode 0 gives the red ring, 1 the blue ring, and any other value (2 included) the
            // chefan image. The other branch is the alarm picture used by showWarning.
            switch (mode) {
                case 0: {
                    imgRes = R.drawable.cycle_red;
                    break;
                }
                case 1: {
                    imgRes = R.drawable.cycle_blue;
                    break;
                }
                default:
                    break;
            }

            iv.setImageResource(imgRes);
        } else {
            int imgRes = R.drawable.alarm;
            iv.setImageResource(imgRes);
        }

        // The given animation replaces the one set before, so switching between the slow and the
        // fast rotation needs only this call.
        iv.setAnimation(anim);
    }

    private void loadUserDevices(String userId) {
        HttpClient.getUserCustomDevice(userId, new HttpResponseHandler(getActivity(), new CustomDeviceCallback(this)));
    }


    private void openManager(String fragmentName) {
        // Both "none" and an empty string count as no bound device, the same test refreshStatus
        // uses, and then only a toast is shown.
        if (readSharedPreference("a_user_id").equals("none")
                || readSharedPreference("a_user_id").equals("")) {
            CustomToast.makeText(getActivity(), getString(R.string.first_add_device), 2).show();
            return;
        }

        Intent intent = new Intent(getActivity(), ActivitySecurityManager.class);
        // The chosen page name goes in the "fragmentName" extra: SecurityOp, SecurityRecord,
        // MainboxInfo or SecurityOutput.
        intent.putExtra("fragmentName", fragmentName);
        startActivity(intent);

    }


    /**
     * Draws mode 0, 1 or 2. The matching button gets the checked background and the others
     * unchecked ones, the ring and eye follow the mode, and a running warning is stopped. Example:
     * mode 1 checks the middle button and shows the blue ring and the open eye.
     */
    final void selectMode(int mode) {
        updateBufanButton(mode);
        updateLiushouButton(mode);
        updateChefanButton(mode);

        updateCycleImage(true, cycleAnimation, mode);
        updateEyeIcon(false, mode);
        setCycleBgVisible(false);

        hideWarning();
    }

    private void hideWarning() {
        // The blink is cancelled and detached before the text is hidden, so no warning stays
        // visible after selectMode.
        alphaAnimation.cancel();
        warmingText.setAnimation(null);
        warmingText.setVisibility(View.GONE);
    }

    final void showWarning() {
        updateEyeIcon(true, -1);
        setCycleBgVisible(true);
        // A fresh fast-rotation animation is loaded for each warning, while the slow one from
        // loadAnimations is reused for the modes.
        Animation warmingCirCleAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.cycle_selft_fast);
        LinearInterpolator lin = new LinearInterpolator();
        warmingCirCleAnim.setInterpolator(lin);
        updateCycleImage(false, warmingCirCleAnim, -1);
        warmingText.setVisibility(View.VISIBLE);

        // This is the shared blink from loadAnimations, the same object that hideWarning cancels.
        warmingText.startAnimation(alphaAnimation);
    }

    private void updateBufanButton(int mode) {
        Button button = (Button) getView().findViewById(R.id.but_bufan);
        button.setBackgroundResource(mode == 0 ?
                R.drawable.radio_checked_left : R.drawable.radio_unchecked_left);
        // -1 is the ARGB int 0xFFFFFFFF, opaque white, for the checked button; unchecked buttons
        // take the button_text_color list.
        button.setTextColor(mode == 0 ? ColorStateList.valueOf(-1) : getResources().getColorStateList(R.drawable.button_text_color));
    }

    private void updateLiushouButton(int mode) {
        Button button = (Button) getView().findViewById(R.id.but_liushou);
        button.setTextColor(mode == 1 ? ColorStateList.valueOf(-1) : getResources().getColorStateList(R.drawable.button_text_color));
        button.setBackgroundResource(mode == 1 ?
                R.drawable.radio_checked_middle : R.drawable.radio_unchecked_middle);
    }

    private void updateChefanButton(int mode) {
        Button button = (Button) getView().findViewById(R.id.but_chefan);
        button.setBackgroundResource(mode == 2 ?
                R.drawable.radio_checked_right : R.drawable.radio_unchecked_right);
        button.setTextColor(mode == 2 ? ColorStateList.valueOf(-1) : getResources().getColorStateList(R.drawable.button_text_color));
    }

    public void getCameraPer() {
        Logger.i(tag, "getFaceMulti");
        Intent intent = new Intent(getActivity(), CaptureActivity.class);
        // Request code 1 tells onActivityResult to read the scanner's "result" extra.
        startActivityForResult(intent, 1);
    }

    public void cameraNeverAsk() {
        Logger.i(tag, "faceMultiNeverAsk");
        ToastUtils2.showToast(getString(R.string.reject_camera_phone));
    }

    final void registerUserMark() {
        // Math.random() * 1000 cast to int adds a number from 0 to 999 after the phone model, such
        // as MODEL_427.
        final String userMark = Build.MODEL + "_" + String.valueOf((int) (Math.random() * 1000));
        // The mark is stored only when UserMarkCallback succeeds. On failure "mark" stays "none",
        // and the next command queues another registration.
        HttpClient.setUserMark(userMark, readSharedPreference("a_user_id"),
                new HttpResponseHandler(getActivity(), new UserMarkCallback(this, userMark)));
    }

    @Override
    protected void onPopupEvent(int idx, Object value) {
        super.onPopupEvent(idx, value);
        // Only the OK button sends a command. pendingType 1 gives "0", "0" and mode 0; 2 gives
        // "0", "0" and mode 2; 3 gives "-1", "-1" and mode 1. The popup's value goes as actions.
        if (idx == R.id.but_ok) {
            switch (pendingType) {
                case 1:
                    sendControl("0", "0", value.toString(), 0);
                    break;
                case 2:
                    sendControl("0", "0", value.toString(), 2);
                    break;
                case 3:
                    sendControl("-1", "-1", value.toString(), 1);
                    break;
                default:
                    break;
            }
        }
    }

    private void sendControl(String type, String partition, String actions, int mode) {
        // The command number is pendingType itself, and it matches the statu the host later
        // reports for that mode (1 is mode 0, 3 is mode 1, 2 is mode 2). The mode drawn now
        // therefore agrees with the next poll when the command takes effect.
        controlDevice(pendingType, type, partition, actions);
        selectMode(mode);
    }

    /**
     * The scanner (request 1) returns the gateway's QR code, the device login (request 2) the
     * typed device number: either opens ActivityBandDevice to bind it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen, a missing Intent or any other request code does nothing.
        if (resultCode != Activity.RESULT_OK || data == null || (requestCode != 1 && requestCode != 2)) {
            return;
        }
        Intent intent = new Intent(getActivity(), ActivityBandDevice.class);
        intent.putExtra("code", data.getStringExtra(requestCode == 1 ? "result" : "code"));
        intent.putExtra("isQR", requestCode == 1);
        startActivity(intent);
    }

    /**
     * 1: a device is bound (status panels); 6: none (add-device panel); MSG_REQUEST_MARK: register
     * this phone's mark; MSG_GET_STATUS: read the device state (the answer queues the next poll).
     */
    static class SecurityHandler extends Handler {
        final SecurityFragment fragment;

        SecurityHandler(SecurityFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages can be delivered after the view is gone, and every branch touches views or
            // the attached activity, so they are dropped then.
            if (!fragment.isAdded() || fragment.getView() == null) {
                return;
            }
            if (msg.what == 1) {
                fragment.setPanelVisibility(true);
            } else if (msg.what == 6) {
                fragment.setPanelVisibility(false);
            } else if (msg.what == fragment.MSG_REQUEST_MARK) {
                fragment.registerUserMark();
            } else if (msg.what == fragment.MSG_GET_STATUS) {
                fragment.refreshStatus();
            }
        }
    }

    /**
     * plus/getCellBandList: a gateway bound to the house (its AppWeb user id and server) is kept
     * and its state read; with none the add-device panel stays.
     */
    static class CellTieCallback implements ResponseCallBcak {
        final SecurityFragment fragment;

        CellTieCallback(SecurityFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void success(CommonBean bean) {
            java.util.List<GetCellBandListBean.ListBean> list = ((GetCellBandListBean) bean).getList();
            // The list may be null. The first entry with a non-empty AjbAlert wins and ends the
            // loop, and later entries are ignored.
            for (int i = 0; list != null && i < list.size(); i++) {
                GetCellBandListBean.ListBean.InfoBean info = list.get(i).getInfo();
                if (info != null && !AppUtils.isNullString(info.getAjbAlert())) {
                    fragment.saveSharedPreference("a_user_id", info.getAjbAlert());
                    fragment.saveSharedPreference("serverip", info.getAjbServerip());
                    fragment.saveSharedPreference("alert", info.getAjbNum());
                    APP.serverIp = info.getAjbServerip();
                    // refreshStatus now finds a_user_id set, takes the bound branch and starts the
                    // state polling.
                    fragment.refreshStatus();
                    fragment.loadUserDevices(info.getAjbAlert());
                    return;
                }
            }
        }

        @Override
        public void faile() {
        }
    }

    /**
     * User/getDevicestatu (polled, so no toast): statu 1 armed, 3 stay, 2 disarmed; "alarm" 1 shows
     * the warning. The panel changes only when the state does; the next poll is queued.
     */
    static class DevicesStateHandler extends TextHttpResponseHandler {
        final SecurityFragment fragment;

        DevicesStateHandler(SecurityFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String content) {
            try {
                // The body goes through CipherUtils.enmake before parsing. Only the first element
                // of "rows" is read, and a missing or empty array throws into the catch.
                JSONObject reply = new JSONObject(CipherUtils.enmake(content));
                JSONObject device = reply.getJSONArray("rows").getJSONObject(0);
                // An "alarm" of "1" becomes status 4 whatever statu says. Example: alarm "0" and
                // statu 3 give 3, drawn as mode 1; alarm "1" and statu 2 give 4 and the warning.
                int status = "1".equals(device.optString("alarm")) ? 4 : device.optInt("statu");
                // lastStatus changes only while a view exists, so a reply that arrives without a
                // view is redrawn by a later one. Values outside 1 to 4 are remembered but draw
                // nothing.
                if (status != lastStatus && fragment.getView() != null) {
                    lastStatus = status;
                    if (status == 4) {
                        fragment.showWarning();
                    } else if (status == 1 || status == 2 || status == 3) {
                        fragment.selectMode(status == 1 ? 0 : status == 3 ? 1 : 2);
                    }
                }
            } catch (Exception e) {
                Log.e("SecurityFragment", "device state: " + e);
            }
            // This line is also reached after a parse error, so a bad reply does not end the
            // polling.
            fragment.sendDelayedMessage(fragment.MSG_GET_STATUS, fragment.statusIntervalMs);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
            fragment.sendDelayedMessage(fragment.MSG_GET_STATUS, fragment.statusIntervalMs);
        }
    }

    /** Option/alert: the state is read again at once; a refused command puts the panel back. */
    static class ControlCommandCallback implements ApiCallback {
        final SecurityFragment fragment;
        final int command;

        ControlCommandCallback(SecurityFragment fragment, int command) {
            this.fragment = fragment;
            this.command = command;
        }

        @Override
        public void success(JSONObject jsonObject) {
            // stopGetStatus resets lastStatus, so the immediate poll redraws whatever the host
            // reports, replacing the mode drawn in sendControl when the two differ.
            fragment.stopGetStatus();
            fragment.startGetStatus();
        }

        @Override
        public void faile() {
            fragment.stopGetStatus();
            fragment.startGetStatus();
        }
    }

    /** User/deviceList: the host's name is kept ("zh_name"), which device renames send along. */
    static class CustomDeviceCallback implements ApiCallback {
        final SecurityFragment fragment;

        CustomDeviceCallback(SecurityFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void success(JSONObject jsonObject) {
            JSONArray rows = jsonObject.optJSONArray("rows");
            if (rows != null && rows.length() > 0) {
                fragment.saveSharedPreference("zh_name", rows.optJSONObject(0).optString("name"));
            }
        }

        @Override
        public void faile() {
        }
    }

    /** User/setMark accepted: commands carry this mark from now on. */
    static class UserMarkCallback implements ApiCallback {
        final SecurityFragment fragment;
        final String mark;

        UserMarkCallback(SecurityFragment fragment, String mark) {
            this.fragment = fragment;
            this.mark = mark;
        }

        @Override
        public void success(JSONObject jsonObject) {
            fragment.saveSharedPreference("mark", mark);
        }

        @Override
        public void faile() {
        }
    }
}
