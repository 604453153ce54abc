/*
 * Provides the call-screen controls. onCreate reads name, initiator, monitor, call type and door
 * id from the fragment arguments. onCreateView chooses the portrait or landscape layout and
 * inflates either one hangup button for the initiator or the incoming-call set of hangup, video
 * and open-door controls. The host activity must implement both CallStatusListener and
 * CallUiListener, which onAttach checks. Call states become handler messages. When the initiator
 * ends a call, an uncall report goes to the server through nHttpClient.doorbellUnCall. The audio
 * permission request uses CallPermissionHelper; getAudioPer answers the call, and audioNeverAsk
 * shows a dialog that leads to the system settings.
 */
package com.torrovia.doorbellphone.apprtc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.net.Uri;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garleno.zzwcamera.iface.ResponseCallBcak;
import com.garleno.zzwcamera.net.body.response.CommonBean;
import com.torrovia.doorbellphone.MainActivity;
import com.torrovia.doorbellphone.diywidget.dialog.ConfirmDialog;
import com.torrovia.doorbellphone.fragment.BaseFragment;
import com.torrovia.doorbellphone.net.api.nHttpClient;
import com.torrovia.doorbellphone.util.AppUtils;
import app.http.Logger;
import com.torrovia.doorbellphone.util.ToastUtils2;
import com.torrovia.smarthouse.R;

import garleno.call.CallState;
import ui.call.event.listener.CallUiListener;
import rtc.call.CallStatusListener;

import java.lang.ref.WeakReference;

/**
 * Call control fragment for call control.
 */
public class CallControlFragment extends BaseFragment implements View.OnClickListener {
    private TextView videoText;
    private TextView hangupText;
    private TextView openDoorText;
    private RelativeLayout videoLayout;
    private RelativeLayout openDoorLayout;

    private ViewStub hangupStub;

    private CallStatusListener callStatusListener;
    CallUiListener callUiListerner;
    private Animation answerAnimation;

    private String name;
    boolean isInitiator;
    boolean isMonitor = false;
    /**
     * Set by answerCall; it decides whether the in-call hangup only hangs up or also leaves this
     * screen.
     */
    private boolean answered;
    private CallControlHandler handler;
    /**
     * Set when a busy, full, no-room or nobody state arrives; it stops the initiator's hangup from
     * sending an uncall report.
     */
    boolean isBusy = false;
    private ConfirmDialog callDialog;
    private String callType;
    private String doorId;

    public CallControlFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments bundle must be present; every field below is read from it without a null
        // check.
        Bundle args = getArguments();
        name = args.getString("name");
        isInitiator = args.getBoolean("initer");
        isMonitor = args.getBoolean("monitor");
        callType = args.getString("calltype");
        doorId = args.getString("doorId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View controlView;

        Configuration configuration = getActivity().getResources().getConfiguration();
        int ori = configuration.orientation; //获取屏幕方向

        // Portrait uses the standard layout and any other orientation the landscape one; both must
        // contain the view stubs used below.
        if (ori == Configuration.ORIENTATION_PORTRAIT) {
            controlView = inflater.inflate(R.layout.fragment_call_control, container, false);
        } else {
            controlView = inflater.inflate(R.layout.fragment_call_control_land, container, false);
        }


        handler = new CallControlHandler(this);
        // The initiator gets only the hangup stub. videoLayout, openDoorLayout and the other
        // in-call views are set only on the else path, so answerCall depends on that path.
        if (isInitiator) {
            hangupStub = (ViewStub) controlView.findViewById(R.id.viewstub_call_manager_hungup);
            // Null when the chosen layout has no such stub; then no button is wired.
            if (null != hangupStub) {
                View hangupView = hangupStub.inflate();
                TextView hungupButton = (TextView) hangupView.findViewById(R.id.tv_hungup);
                hungupButton.setOnClickListener(this);
            }
        } else {
            hangupStub = (ViewStub) controlView.findViewById(R.id.viewstub_incall);
            if (hangupStub != null) {
                View incallview = hangupStub.inflate();
                initInCallViews(incallview);
            }

        }

        return controlView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {

            callStatusListener = (CallStatusListener) activity;
            callUiListerner = (CallUiListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement callStatusListerner");
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Type 0 passes true to inCallStar and type 1 passes false. Any other type skips the listener
     * but still marks the call answered. The rotation animation is loaded with a linear
     * interpolator but not started here.
     */
    public void answerCall(int type) {
        videoLayout.setVisibility(View.GONE);
        switch (type) {
            case 0:
                if (callUiListerner != null)
                    callUiListerner.inCallStar(true);
                break;
            case 1:
                if (callUiListerner != null)
                    callUiListerner.inCallStar(false);
                break;
        }
        answered = true;
        answerAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.ani_rotate_answercall);
        LinearInterpolator lin = new LinearInterpolator();
        answerAnimation.setInterpolator(lin);
    }

    /**
     * Messages go to the handler created in onCreateView, so this needs the view to have been
     * created. CALL_BEGIN maps to what 2; busy, full, no-room and nobody map to what 1; other
     * states are ignored.
     */
    public void changeStatus(CallState status) {
        Message msg = new Message();
        switch (status) {
            case CALL_BEGIN:
                msg.what = 2;
                handler.sendMessage(msg);
                break;
            case CAll_BUSY:
                msg.what = 1;
                handler.sendMessage(msg);
                break;
            case CALL_IS_FULL:
                msg.what = 1;
                handler.sendMessage(msg);
                break;
            case CALL_NOROOM:
                msg.what = 1;
                handler.sendMessage(msg);
                break;
            case CALL_NOBODY:
                msg.what = 1;
                handler.sendMessage(msg);
                break;
            default:
                break;
        }
    }

    private static class CallHandler extends Handler {
        /**
         * Holds the fragment weakly so that pending messages do not keep it alive; messages
         * arriving after it is collected are dropped.
         */
        WeakReference<CallControlFragment> fragmentRef;

        public CallHandler(CallControlFragment fragment) {
            this.fragmentRef = new WeakReference<CallControlFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CallControlFragment fragment = fragmentRef.get();
            if (fragment != null) {
                switch (msg.what) {
                    case 1:
                        fragment.isBusy = true;
                        // What 1 marks the call busy and asks the host to close; what 2 sends the
                        // uncall report as the called side.
                        fragment.callUiListerner.fullBusyToClose();
                        break;
                    case 2:
                        fragment.unCallPush(true);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_viewstubincall_hangup:
                if (answered) {
                    callStatusListener.handUp();

                } else {
                    // Before an answer, hanging up leaves the call screen. MainActivity is started
                    // first if it is not already present, so closing the host does not leave the
                    // app without a main screen.
                    if (isAdded()) {
                        if (!AppUtils.isExsitMianActivity(getActivity(), MainActivity.class))
                            startActivity(new Intent(getActivity(), MainActivity.class));
                        callStatusListener.handUp();
                        getActivity().finish();
                    }
                }
                break;
            case R.id.tv_viewstubincall_vedio:
                // The open-door control appears unless the call type is "2", and the audio
                // permission is requested before answering.
                if (!"2".equals(callType))
                    openDoorLayout.setVisibility(View.VISIBLE);
                CallPermissionHelper.requestAudioPermission(this);
                break;
            case R.id.tv_viewstubincall_opendoor:
                if (getActivity() != null) {
                    // Assumes the host activity is a CallActivity.
                    CallActivity callActivity = (CallActivity) getActivity();
                    callActivity.clickOpenDoor();
                }
                break;
            case R.id.tv_hungup:
                Log.v("CDL", "isBusy : " + isBusy);
                // The initiator's hangup sends an uncall report with stat 0 only when no busy
                // state has arrived, and always hangs up afterwards.
                if (isBusy == false) {
                    unCallPush(false);
                }
                callStatusListener.handUp();
                break;
        }
    }

    private void initInCallViews(View incallview) {

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        hangupText = (TextView) incallview.findViewById(R.id.tv_viewstubincall_hangup);
        videoLayout = (RelativeLayout) incallview.findViewById(R.id.rl_viewstubincall_vedio);
        videoText = (TextView) incallview.findViewById(R.id.tv_viewstubincall_vedio);
        openDoorLayout = (RelativeLayout) incallview.findViewById(R.id.rl_viewstubincall_opendoor);
        openDoorText = (TextView) incallview.findViewById(R.id.tv_viewstubincall_opendoor);

        hangupText.setOnClickListener(this);
        openDoorText.setOnClickListener(this);
        videoText.setOnClickListener(this);
        Logger.i("CallControlFragment", callType);

    }

    public void setOpendoorVisibility() {
        // The open-door layout exists only on the in-call path, hence the null check.
        if (openDoorLayout != null)
            openDoorLayout.setVisibility(View.VISIBLE);
    }

    @SuppressLint("NeedOnRequestPermissionsResult")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        CallPermissionHelper.onAudioPermissionResult(this, requestCode, grantResults);
    }

    private void showPermissionDialog() {
        // A permission dialog is built only while none is showing, so at most one is visible.
        // dismissCallDialog clears it.
        if (callDialog == null || !callDialog.isShowing()) {
            callDialog = ConfirmDialog.with(getActivity())
                    .setRightText(getString(R.string.setting))
                    .setLeftText(getString(R.string.cancel))
                    .setContent(getString(R.string.please_open_call_permission))
                    .onRightClickListener(new SettingClickListener(this))
                    .onLeftClickListener(new CancelClickListener(this))
                    .show();
        }

    }

    /**
     * Package-private so the nested dialog listeners can close the dialog and clear the field.
     */
    final void dismissCallDialog() {
        if (callDialog != null && callDialog.isShowing()) {
            callDialog.dismiss();
            callDialog = null;
        }
    }
    /**
     * The permission-granted path answers as type 0, which passes true to inCallStar.
     */
    public void getAudioPer(){
        answerCall(0);
    }

    public void audioNeverAsk() {
        showPermissionDialog();
        ToastUtils2.showToast(getString(R.string.reject_mic));
    }

    private void sendUnCallRequest(int stat) {
        if (isAdded()) {
            // A call type that is not a number, or any other exception, is caught and dropped, so
            // no request is sent.
            try {
                int callType = Integer.parseInt(this.callType);
                String token = AppUtils.ReadSharedPerference("app", "token");
                String phone = AppUtils.ReadSharedPerference("app", "community_id");
                // A monitor call reports the door id instead of the community id.
                if (isMonitor)
                    phone = doorId;
                // The sender is the community id with "-calladmin" appended, for example "12"
                // gives "12-calladmin".
                String from = AppUtils.ReadSharedPerference("app", "community_id") + "-calladmin";
                nHttpClient.doorbellUnCall(token, phone, callType, stat, from, new DoorUnCallCallback(CallControlFragment.this));
            } catch (Exception e) {
            }
        }
    }

    public void unCallPush(boolean isBeCalled) {
        // Only the initiator reports. isBeCalled true sends stat 1 and false sends stat 0; for
        // example, a what 2 message from CallHandler sends stat 1.
        if (isInitiator) {
            if (isBeCalled) {
                sendUnCallRequest(1);
            } else {
                sendUnCallRequest(0);
            }
        }
    }

    /** Opens the app's system settings page so the microphone can be allowed. */
    static class SettingClickListener implements View.OnClickListener {
        final CallControlFragment fragment;

        SettingClickListener(CallControlFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            fragment.dismissCallDialog();
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // A "package" URI naming this app makes the system open this app's own details page.
            intent.setData(Uri.fromParts("package", fragment.getActivity().getPackageName(), null));
            fragment.startActivity(intent);
        }
    }

    static class CancelClickListener implements View.OnClickListener {
        final CallControlFragment fragment;

        CancelClickListener(CallControlFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            fragment.dismissCallDialog();
        }
    }

    /** The uncall report is only logged: the call closes whatever the server answers. */
    static class DoorUnCallCallback implements ResponseCallBcak {
        /**
         * Held but not used; the callbacks only log.
         */
        final CallControlFragment fragment;

        DoorUnCallCallback(CallControlFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void success(CommonBean commonBean) {
            Logger.i("CallControlFragment", "uncall sent: " + (commonBean == null ? null : commonBean.getError()));
        }

        @Override
        public void faile() {
            Logger.e("CallControlFragment", "uncall failed");
        }
    }
}
