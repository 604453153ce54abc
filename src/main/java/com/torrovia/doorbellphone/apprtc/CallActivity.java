/*
 * Keeps call state across the activity, a message handler and a local broadcast receiver. onCreate
 * sets APP.isCalling, registers the receiver and copies the launch extras into callArgs. It then
 * adds the control fragment; startCall later gives the same callArgs to the RTC fragment. Delayed
 * messages 3 and 6 bound the ring and are removed when the callee answers. onDestroy unregisters
 * the receiver, drops every pending message and clears both APP flags.
 */
package com.torrovia.doorbellphone.apprtc;

import android.content.IntentFilter;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torrovia.doorbellphone.APP;
import com.torrovia.doorbellphone.BaseActivity;
import com.torrovia.doorbellphone.diywidget.soundanim.VoiceLineView;
import com.torrovia.doorbellphone.fragment.CallRtcFragment;
import com.torrovia.smarthouse.R;

import java.util.Random;

import garleno.call.CallState;
import ui.call.event.listener.CallUiListener;

/**
 * The door-intercom call screen: CallRtcFragment holds the call, CallControlFragment its buttons. A
 * caller (initiator) connects at once; a called phone rings until it is answered, hung up, cancelled by
 * an "uncall" push or left unanswered for RING_TIMEOUT.
 */
public class CallActivity extends BaseActivity implements call.event.activity.listener.CallStatusListener,
        rtc.call.CallStatusListener, CallUiListener {
    /**
     * 30 * 1000 ms = 30 seconds, the delay for the ring timeout messages posted in onCreate.
     */
    static final long RING_TIMEOUT = 30 * 1000;

    View callStub;
    ImageView rotatingView;
    boolean animating;
    /**
     * Set on answer and on CALL_BEGIN, cleared by fullBusyToClose.
     */
    boolean isCalling;
    /**
     * Read from the "initer" extra with default false, so a launch without it is treated as an
     * incoming ring.
     */
    boolean isInitiator;
    MediaRecorder recorder;
    VoiceLineView voiceLineView;
    Random random;
    private ImageView pictureView;
    private CallActivityHandler handler;
    private CallActivityReceiver receiver;
    private CallRtcFragment rtcFragment;
    private CallControlFragment controlFragment;
    private Bundle callArgs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call);
        // onDestroy resets this, so it is true only while this screen exists.
        APP.isCalling = true;
        callStub = findViewById(R.id.fl_call_control);
        rotatingView = (ImageView) findViewById(R.id.iv_call_rotating);
        voiceLineView = (VoiceLineView) findViewById(R.id.vlv_call_voice);
        pictureView = (ImageView) findViewById(R.id.iv_call_picture);
        handler = new CallActivityHandler(this);
        receiver = new CallActivityReceiver(this);
        // Registered on the in-process LocalBroadcastManager for the uncall and finishcall
        // actions; it must pair with the unregister in onDestroy.
        IntentFilter filter = new IntentFilter("com.torrovia.smarthouse.callactivity_uncall");
        filter.addAction("com.torrovia.smarthouse.callactivity_finishcall");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);

        isInitiator = getIntent().getBooleanExtra("initer", false);
        // Copies the extras into a new Bundle so the puts below leave the intent untouched; a
        // launch with no extras starts from an empty Bundle.
        callArgs = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
        // getDataString returns null when the intent has no data URI, so roomUri may be null.
        callArgs.putString("roomUri", getIntent().getDataString());
        callArgs.putBoolean("monitor", getIntent().getBooleanExtra("ismonitor", false));
        controlFragment = new CallControlFragment();
        controlFragment.setArguments(callArgs);
        // commitNow attaches the control fragment synchronously, before onCreate returns.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_call_control, controlFragment).commitNow();

        rotatingView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.cycle_selft));
        animating = true;
        // calltype "2" picks the manager picture and any other value, or none, the door picture.
        // Putting the literal first keeps a missing calltype null-safe.
        int picture = "2".equals(callArgs.getString("calltype")) ? R.drawable.call_manager : R.drawable.call_opendoor_top;
        handler.obtainMessage(5, "drawable://" + picture).sendToTarget();
        if (isInitiator) {
            startCall();
        } else {
            // Both messages share the 30-second delay; inCallStar removes both if the callee
            // answers in time.
            handler.sendEmptyMessageDelayed(3, RING_TIMEOUT);
            handler.sendEmptyMessageDelayed(6, RING_TIMEOUT);
        }
    }

    private void startCall() {
        rtcFragment = new CallRtcFragment();
        rtcFragment.setArguments(callArgs);
        // Synchronous, so rtcFragment.isAdded() is already true for handUp and onKeyDown once this
        // returns.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_call_rtc, rtcFragment).commitNow();
    }

    final void loadPicture(String uri) {
        ImageLoader.getInstance().displayImage(uri, pictureView);
    }

    final void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /** The callee answers: the ring stops and the call connects, receiving the door's video when asked. */
    @Override
    public void inCallStar(boolean video) {
        // Cancels the pending ring timeout, so an answer just before 30 seconds is not cut off.
        handler.removeMessages(3);
        handler.removeMessages(6);
        isCalling = true;
        APP.isInCall = true;
        // Must be set before startCall, which hands callArgs to the RTC fragment.
        callArgs.putBoolean("org.appspot.apprtc.VIDEO_RECEIVE_CALL", video);
        startCall();
    }

    /** Busy, full, no room or nobody: the call screen shows its text, then closes. */
    @Override
    public void fullBusyToClose() {
        isCalling = false;
        // The 3000 ms delay leaves the status text readable before message 6 is handled.
        handler.sendEmptyMessageDelayed(6, 3000);
    }

    @Override
    public void handUp() {
        // Before a call starts there is no RTC fragment, so hanging up just closes the screen.
        if (rtcFragment != null && rtcFragment.isAdded()) {
            rtcFragment.onCallHangUp();
        } else {
            finish();
        }
    }

    final void clickOpenDoor() {
        // Does nothing until startCall has run.
        if (rtcFragment != null) {
            rtcFragment.onOpenDoor();
        }
    }

    /** While the call runs, the phone's volume keys turn its sound up and down. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (rtcFragment != null && rtcFragment.isAdded()
                && (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)) {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                rtcFragment.raiseAudio();
            } else {
                rtcFragment.lowAudio();
            }
            // Returning true consumes the key, so the system volume does not change as well.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStatusChange(CallState status) {
        if (status == CallState.CALL_BEGIN) {
            isCalling = true;
            // Message 11 is posted only for CALL_BEGIN; every status, including that one, still
            // goes to the control fragment.
            handler.sendEmptyMessage(11);
        }
        if (controlFragment.isAdded()) {
            controlFragment.changeStatus(status);
        }
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        // A null token removes all pending messages, so no ring timeout or delayed close fires
        // after destruction.
        handler.removeCallbacksAndMessages(null);
        APP.isCalling = false;
        APP.isInCall = false;
        super.onDestroy();
    }
}
