/*
 * Runs one WebRTC call screen. It builds an RtcSession from the fragment arguments, shows a
 * snapshot until the call begins, and reacts to call states, remote signals and close codes. Every
 * state change and every exit is posted as a numbered message to CallHandler, which calls the
 * matching UI method on the main thread. scheduleMessage ignores an id that is already pending, so
 * the first delay set for an id is the one that applies. Ending goes through finishCall, which
 * disconnects and asks the host, which must implement CallStatusListener, to finish.
 */
package com.torrovia.doorbellphone.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.torrovia.doorbellphone.MainActivity;
import com.torrovia.doorbellphone.diywidget.dialog.SingleButtonDialog;
import com.torrovia.doorbellphone.util.AppUtils;
import app.http.Logger;
import com.torrovia.smarthouse.R;

import app.call.RtcConfigBuilder;
import app.call.RtcDefaults;
import app.call.RtcSession;
import call.event.activity.listener.CallStatusListener;
import garleno.call.CallState;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.garleno.SurfaceViewRenderer;

public class CallRtcFragment extends BaseFragment {

    /**
     * Read from the "initer" argument; only a non-initiator arms the connection timeout.
     */
    boolean isInitiator = false;
    /**
     * Cleared when the view is built and set when either side hangs up.
     */
    boolean isHangUp;
    SingleButtonDialog callWidget;
    private Chronometer callTimer;
    private SurfaceViewRenderer remoteVideoView;
    private ImageView backgroundImage;
    private TextView statusText;
    /**
     * Stays false until the first call state arrives, and message 9 checks it.
     */
    private boolean connected;
    CallStatusListener callStatusListener;
    private RtcSession rtcConnection;
    private CallHandler callHandler;
    /**
     * Milliseconds between sending bye and closing the screen, here 3000.
     */
    private final int hangUpDelay = 3  *1000;

    public CallRtcFragment() {
    }

    final void finishCall() {
        // Acts only while the fragment is added and a session exists; it disconnects, then
        // finishes the host.
        if (isAdded() && rtcConnection != null) {
            rtcConnection.disconnect();
            if (callStatusListener != null) {
                // Checked before the host finishes. When the helper reports MainActivity absent, a
                // new one is started after finishActivity.
                boolean activeExit = AppUtils.isExsitMianActivity(getActivity(), MainActivity.class);
                callStatusListener.finishActivity();
                if (!activeExit)
                    startActivity(new Intent(getActivity(), MainActivity.class));
            }
        }
    }

    private void initConnection() {
        isInitiator = getArguments().getBoolean("initer", false);
        rtcConnection = new RtcConfigBuilder()
                .setDefaultIniter(isInitiator)
                .setDefaultName(getArguments().getString("name"))
                .setDelaultAudioCallSendEnable(getArguments().getBoolean("enable_audio", true))
                .setDelaultVideoCallReceiveEnabled(getArguments().getBoolean("org.appspot.apprtc.VIDEO_RECEIVE_CALL", true))
                .setDelaultVideoCallSendEnable(getArguments().getBoolean("org.appspot.apprtc.VIDEO_CAPTURE_CALL", true))
                .setDelaultRemoteRender(remoteVideoView)
                .setDelaultCameraType(getArguments().getInt("cameraType", RtcDefaults.cameraTypeFallback))
                .setDelaultRoomUri(Uri.parse(getArguments().getString("roomUri")))
                .setDelaultRoomId(getArguments().getString("org.appspot.apprtc.ROOMID"))
                .setDelaultP2pdirect(getArguments().getBoolean("p2pdirect"))
                .setDelaultCameraType(getArguments().getInt("cameraType", 0))
                .build();
        rtcConnection.setDelaultStateListener(new RtcStateListener(this));
        // Only the answering side arms the timeout. Message 9 fires after 10000 ms and closes the
        // call unless a call state has arrived and set connected.
        if (!isInitiator) {
            connected = false;
            // 10 秒内未连上则关闭
            scheduleMessage(9, 10000);
        }
        rtcConnection.startConnect(getActivity());
        // The snapshot stays visible until onCallBegin hides it.
        backgroundImage.setVisibility(View.VISIBLE);
    }

    private void initView(View view) {
        backgroundImage = (ImageView) view.findViewById(R.id.img_bg);
        statusText = (TextView) view.findViewById(R.id.tv_status);
        callTimer = (Chronometer) view.findViewById(R.id.chronometer);
        remoteVideoView = (SurfaceViewRenderer) view.findViewById(R.id.remote_video_view);
        // Optional snapshot bytes. Bytes that fail to decode give a null bitmap, and the layout's
        // own image is kept.
        byte[] snapByte = getArguments().getByteArray("snapshoot");
        if (snapByte != null) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(snapByte, 0, snapByte.length);
            if (bitmap != null) {
                backgroundImage.setImageBitmap(bitmap);
            }
        }
        isHangUp = false;
        // Runs last, after remoteVideoView has been found, because the builder is handed that
        // renderer.
        initConnection();
    }

    private void showToast(String text) {
        if (isAdded()) {
            Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
        }
    }

    public String getCallTime() {
        // Before the view exists the time reads "00:00".
        return callTimer != null ? callTimer.getText().toString() : "00:00";
    }


    /**
     * Lower audio volume.
     */
    public void lowAudio() {
        if (rtcConnection != null) rtcConnection.lowAudio();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host must implement CallStatusListener; otherwise attaching fails with a
            // ClassCastException that names the activity.
            callStatusListener = (CallStatusListener) activity;
        } catch (ClassCastException erro) {
            throw new ClassCastException(activity.toString()+ " must implement callStatusListerner");
        }
    }

    public void onCallHangUp() {
        // Sends {"type":"bye"} to the peer when a session is live. The delayed close is scheduled
        // either way, even when detached or when sending fails.
        if (isAdded()&&rtcConnection != null) {
            isHangUp = true;
            JSONObject json = new JSONObject();
            try {
                json.put("type", "bye");
                rtcConnection.sendMessageToOther(json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        scheduleMessage(3, hangUpDelay);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_call, container, false);
        // The handler must exist before initView, because initConnection schedules the timeout
        // through it and scheduleMessage does nothing without a handler.
        callHandler = new CallHandler(this);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != callHandler) {
            // Removes every pending message, so no delayed close or state update runs after
            // destruction.
            callHandler.removeCallbacksAndMessages(null);
            callHandler = null;
        }
        if (rtcConnection != null) {
            rtcConnection.disconnect();
            rtcConnection = null;
        }
        callStatusListener = null;
    }

    public void onOpenDoor() {
        if (isAdded() && rtcConnection != null) {
            JSONObject json = new JSONObject();
            try {
                // The same open-door signal goes out twice: once as JSON with this type and once
                // as the bare string.
                json.put("type", "malimalihome");
                rtcConnection.sendMessageToOther(json.toString());
                rtcConnection.sendMessageToOther("malimalihome");
                Logger.i("CallRtcFragment", "onOpenDoor " + json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Raise audio volume.
     */
    public void raiseAudio() {
        if (rtcConnection != null) rtcConnection.raiseAudio();
    }

    final void handleCloseCode(int code) {
        // Only codes 1 and 2 end the call. When the fragment is detached, message 1 is posted
        // instead of touching the activity.
        if (code == 1 || code == 2) {
            if (isAdded()) {
                getActivity().runOnUiThread(new CallStateRunnable(this));
            } else {
                scheduleMessage(1, 0);
            }
        }
    }

    protected void onCallFull() {
        callTimer.setVisibility(View.GONE);
        statusText.setVisibility(View.VISIBLE);
        statusText.setText(R.string.hava_calling);
        if (null != callStatusListener) {
            callStatusListener.onStatusChange(CallState.CALL_IS_FULL);
        }
        // Leaves the full notice up for 10 s before closing, unless a close message is already
        // pending.
        scheduleMessage(3, 10 * 1000);
    }

    protected void onCallNobody() {
        statusText.setText(R.string.nobody);
        statusText.setVisibility(View.VISIBLE);
        callTimer.setVisibility(View.GONE);
        backgroundImage.setVisibility(View.VISIBLE);
        if (null != callStatusListener) {
            callStatusListener.onStatusChange(CallState.CALL_NOBODY);
        }
        // Nobody answered, so this side hangs up as well, which closes the screen after
        // hangUpDelay.
        onCallHangUp();
    }

    protected void onCallNoRoom() {
        callTimer.setVisibility(View.GONE);
        statusText.setVisibility(View.VISIBLE);
        statusText.setText(R.string.hanguped);
        if (null != callStatusListener) {
            callStatusListener.onStatusChange(CallState.CALL_NOROOM);
        }
        scheduleMessage(3, 10 * 1000);
    }


    protected void onCallBegin() {
        //连接成功,
        backgroundImage.setVisibility(View.GONE);
        statusText.setVisibility(View.GONE);
        callTimer.setVisibility(View.VISIBLE);
        // The base is set to now, so the timer counts from 00:00.
        callTimer.setBase(SystemClock.elapsedRealtime());
        callTimer.start();
        if (null != callStatusListener) {
            callStatusListener.onStatusChange(CallState.CALL_BEGIN);
        }

    }

    protected void onCallBusy() {
        statusText.setVisibility(View.VISIBLE);
        statusText.setText(R.string.busy);
        callTimer.setVisibility(View.GONE);
        if (null != callStatusListener) {
            callStatusListener.onStatusChange(CallState.CAll_BUSY);
        }
        // Busy closes sooner than full or no-room: after 3 s.
        scheduleMessage(3, 3000);
    }

    /**
     * 将通话状态转为对应的 handler 消息，
     *
     * @param status 通话状态
     */
    void handleCallStatus(CallState status) {
        // Any state counts as connected and cancels the pending timeout. The state is then posted
        // with no delay, for example CAll_BUSY becomes message 6, which calls onCallBusy.
        connected = true;
        cancelScheduled(9);
        switch (status) {
            case CALL_BEGIN:
                scheduleMessage(4, 0);
                break;
            case CALL_NOROOM:
                scheduleMessage(7, 0);
                break;
            case CALL_NOBODY:
                scheduleMessage(5, 0);
                break;
            case CALL_IS_FULL:
                scheduleMessage(8, 0);
                break;
            case CAll_BUSY:
                scheduleMessage(6, 0);
                break;
        }
    }

    private void cancelScheduled(int id) {
        if (null != callHandler && callHandler.hasMessages(id)) {
            callHandler.removeMessages(id);
        }
    }

    final void handleSignal(String info) {
        // The peer can end the call with this bare string or with JSON whose type is "bye"; both
        // post message 1. Text that is neither, or is not valid JSON, is ignored.
        if (info.equals("malimalibye")) {
            scheduleMessage(1, 0);
        } else {
            try {
                com.alibaba.fastjson.JSONObject json = JSON.parseObject(info);
                String type = json.getString("type");
                if (type != null && type.equals("bye")) {
                    Logger.i("CallRtcFragment", "bye，收到挂断");
                    scheduleMessage(1, 0);
                }
            } catch (Exception e) {
            }
        }
    }

    private void scheduleMessage(int id, long delay) {
        // A pending message with the same id blocks a new one. If onCallHangUp has posted 3 for 3
        // s, a later onCallNoRoom asking for 3 at 10 s is ignored and the call still closes at 3
        // s.
        if (null != callHandler && !callHandler.hasMessages(id)) {
            callHandler.sendEmptyMessageDelayed(id, delay);
        }
    }

    /**
     * Message ids: 1 remote close, 2 a toast of msg.obj, 3 plain close, 4 to 8 call states, 9 the
     * connection check. Messages that arrive after the fragment has been collected are dropped.
     */
    private static class CallHandler extends Handler {
        private WeakReference<CallRtcFragment> fragmentRef;

        public CallHandler(CallRtcFragment manager) {
            //固有的弱应用
            fragmentRef = new WeakReference<>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CallRtcFragment fragment = fragmentRef.get();
            if (null != fragment) {
                switch (msg.what) {
                    case 1: {
                        Log.i("CallRtcFragment", "handler close");
                        fragment.isHangUp = true;
                        fragment.finishCall();
                        break;
                    }
                    case 3:
                        fragment.finishCall();
                        break;
                    case 2:
                        // Message 2 must carry a non-null obj.
                        fragment.showToast(msg.obj.toString());
                        break;
                    /**
                     * 处理状态改变,
                     */
                    case 8:
                        fragment.onCallFull();
                        break;
                    case 6:
                        fragment.onCallBusy();
                        break;
                    case 4:
                        //连接成功,
                        fragment.onCallBegin();
                        break;
                    case 5:
                        fragment.onCallNobody();
                        break;
                    case 7:
                        fragment.onCallNoRoom();
                        break;
                    case 9:
                        // Closes only if no call state arrived in time. The toast is skipped when
                        // detached, but finishCall still runs.
                        if (!fragment.connected) {
                            Logger.e("CallRtcFragment", "check connect status fail prepare close");
                            if (fragment.isAdded())
                                Toast.makeText(fragment.getActivity(), R.string.connect_error, Toast.LENGTH_LONG).show();
                            fragment.finishCall();
                        }
                        break;
                }
            }
        }
    }

}
