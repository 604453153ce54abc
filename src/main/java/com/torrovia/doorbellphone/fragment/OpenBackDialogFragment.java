/*
 * Dialog that, depending on the "type" argument, plays a timed check sequence, shows a result
 * page, or briefly shows success and closes itself. Type "1" drives runCheckStep through
 * WeakHandler, which re-posts MSG_STEP every second and updates the BLE, network, send and opening
 * rows before ending in showNoNetwork. Type "2" shows showBleCheck and posts MSG_CLOSE to dismiss
 * after 2 s. Any other type, including the default "3", goes straight to showNoNetwork. Both
 * result pages pick their hints from the Bluetooth state, network state, BLE ability and the
 * "use_bluetooth" preference, then may switch Bluetooth off.
 */
package com.torrovia.doorbellphone.fragment;

import android.app.DialogFragment;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrovia.doorbellphone.APP;
import com.torrovia.doorbellphone.SmartDoorActivity;
import com.torrovia.doorbellphone.util.AppUtils;
import com.torrovia.smarthouse.R;

import java.lang.ref.WeakReference;

public class OpenBackDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Message codes read by WeakHandler: MSG_STEP runs one check step, MSG_CLOSE dismisses the
     * dialog.
     */
    private static int MSG_STEP = 1;
    private static int MSG_CLOSE = 2;

    private WeakHandler handler;
    private LinearLayout checkLayout;
    private TextView checkBleText;
    private LinearLayout resultLayout;
    private LinearLayout buttonLayout;

    private ImageView openImage;
    private TextView successText;
    private TextView describeText;
    private TextView openBleNetText;
    private TextView otherText;
    private TextView openingText;

    private TextView checkNetText;
    private TextView sendOrderText;
    private TextView analyzeText;

    private ImageView animImage;
    /**
     * Set by checkBluetooth and read by disableBluetooth, so Bluetooth can be turned off only
     * after a check has stored the adapter.
     */
    private BluetoothAdapter bluetoothAdapter;

    private String openType = "3";

    private float density = 1f;
    /**
     * Counts down from 5 by one per step: cases 5 to 2 update rows, 1 only waits, and 0 ends the
     * sequence.
     */
    private int remainingSeconds = 5;//检测时间

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background, so only the layout's own shape shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // The handler must exist before initViews, which may queue the first step or the close
        // message.
        handler = new WeakHandler(this);
        View view = inflater.inflate(R.layout.fragment_open_back, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null); // 移除全部消息及任务
            // With the handler null, any later sendStep call does nothing.
            handler = null;
        }
    }

    private void initViews(View view) {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        density = dm.density;

        resultLayout = (LinearLayout)view.findViewById(R.id.ll_fragmentopenback_result);
        buttonLayout = (LinearLayout)view.findViewById(R.id.ll_fragmentopenback_btn);

        openImage = (ImageView)view.findViewById(R.id.iv_fragmentopenback_open);
        successText = (TextView)view.findViewById(R.id.tv_fragmentopenback_success);
        describeText = (TextView)view.findViewById(R.id.tv_fragmentopenback_describe);
        openBleNetText = (TextView)view.findViewById(R.id.tv_fragmentopenback_open_ble_net);
        otherText = (TextView)view.findViewById(R.id.tv_fragmentopenback_other);

        view.findViewById(R.id.tv_fragmentopenback_cancle).setOnClickListener(this);
        view.findViewById(R.id.tv_fragmentopenback_smartdoor).setOnClickListener(this);

        //检查环境布局初始化
        checkLayout = (LinearLayout)view.findViewById(R.id.ll_framentopenback_check);
        animImage = (ImageView)view.findViewById(R.id.iv_fragmentopenback_anim);
        checkBleText = (TextView)view.findViewById(R.id.tv_fragmentopenback_checkble);
        analyzeText = (TextView)view.findViewById(R.id.tv_fragmentopenback_analyze);
        checkNetText = (TextView)view.findViewById(R.id.tv_fragmentopenback_net);
        sendOrderText = (TextView)view.findViewById(R.id.tv_fragmentopenback_sendorder);
        openingText = (TextView)view.findViewById(R.id.tv_fragmentopenback_opendooring);

        // Requires an arguments Bundle; an empty or missing "type" keeps the default "3".
        String type = getArguments().getString("type");
        if (!TextUtils.isEmpty(type)) {
            openType = type;
        }

        if ("1".equals(openType)) {
            // With a delay of 0, the first step runs on a later message-loop pass, after
            // onCreateView has returned the view.
            sendStep(MSG_STEP, 0);
        }else if ("2".equals(openType)) {
            showBleCheck();
            // 2000 ms later, WeakHandler dismisses the dialog.
            sendStep(MSG_CLOSE, 2000);
        }else {
            showNoNetwork();
        }
    }

    private void sendStep(int step,long delay) {
        // A step already queued is not queued twice, so overlapping calls cannot speed up the
        // countdown.
        if (handler != null && !handler.hasMessages(step)) {
            handler.sendEmptyMessageDelayed(step, delay);
        }
    }

    private void showBleCheck() {
        checkLayout.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);
        openImage.setVisibility(View.VISIBLE);
        successText.setVisibility(View.VISIBLE);

        // The description shows only when Bluetooth is off yet BLE could be used, meaning the
        // device can send BLE and "use_bluetooth" is not "0". checkBluetooth is evaluated first
        // here, so the adapter field is set before disableBluetooth.
        if (!checkBluetooth() && AppUtils.canSendBle() &&
                !"0".equals(AppUtils.ReadSharedPerference("app","use_bluetooth"))) {
            describeText.setVisibility(View.VISIBLE);
        }

        disableBluetooth();
    }

    private void runCheckStep() {

        if (remainingSeconds > 0) {
            switch (remainingSeconds) {
                case 5:
                    // Step 5 starts an endless one-second spin around the icon's centre and marks
                    // the BLE row active in dark grey; showNoNetwork stops the spin.
                    RotateAnimation rotateAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                            RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                    rotateAnimation.setDuration(1000);
                    rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
                    LinearInterpolator linearInterpolator = new LinearInterpolator();
                    rotateAnimation.setInterpolator(linearInterpolator);
                    animImage.setAnimation(rotateAnimation);
                    rotateAnimation.start();

                    checkBleText.setTextColor(Color.parseColor("#333333"));
                    break;

                case 4:
                    // Light grey marks a passed row and red a failed one; the same BLE condition
                    // as the result pages decides which applies.
                    if (AppUtils.canSendBle() && !"0".equals(AppUtils.ReadSharedPerference("app","use_bluetooth"))) {
                        checkBleText.setTextColor(Color.parseColor("#999999"));
                        checkBleText.setText("是否支持BLE : 支持");
                    }else {
                        checkBleText.setTextColor(Color.RED);
                        checkBleText.setText("是否支持BLE : 不支持");
                    }
                    checkNetText.setTextColor(Color.parseColor("#333333"));
                    break;

                case 3:
                    if (AppUtils.isNetConneted(getActivity())) {
                        checkNetText.setTextColor(Color.parseColor("#999999"));
                        checkNetText.setText("是否联网 : 已联网");
                    }else {
                        checkNetText.setTextColor(Color.RED);
                        checkNetText.setText("是否联网 : 未联网");
                    }
                    sendOrderText.setTextColor(Color.parseColor("#333333"));
                    break;

                case 2:
                    sendOrderText.setTextColor(Color.parseColor("#999999"));
                    openingText.setTextColor(Color.parseColor("#333333"));
                    break;

            }
            // Traced: the calls at about 0, 1, 2, 3 and 4 s handle values 5 to 1, and the call at
            // 5 s sees 0 and shows the result, so the check lasts about five seconds.
            sendStep(MSG_STEP,1000);
            remainingSeconds--;
        }else {
            showNoNetwork();
        }
    }

    private void showNoNetwork() {
        checkLayout.setVisibility(View.GONE);
        animImage.clearAnimation();
        resultLayout.setVisibility(View.VISIBLE);
        buttonLayout.setVisibility(View.VISIBLE);

        // There are three cases. Bluetooth off and offline: openBleNetText shows, with the
        // description if BLE is usable, or else with its text replaced by a request to turn on the
        // network. Bluetooth off but online: otherText shows, plus the description if BLE is
        // usable. Bluetooth on: only otherText shows.
        if (!checkBluetooth() && !AppUtils.isNetConneted(getActivity()) ) {
            if (AppUtils.canSendBle() &&
                    !"0".equals(AppUtils.ReadSharedPerference("app","use_bluetooth"))) {
                openBleNetText.setVisibility(View.VISIBLE);
                describeText.setVisibility(View.VISIBLE);
            }else {
                openBleNetText.setVisibility(View.VISIBLE);
                openBleNetText.setText("请打开网络");
            }

        }else if (!checkBluetooth() && AppUtils.isNetConneted(getActivity())) {
            if (AppUtils.canSendBle() &&
                    !"0".equals(AppUtils.ReadSharedPerference("app","use_bluetooth"))) {
                describeText.setVisibility(View.VISIBLE);
                otherText.setVisibility(View.VISIBLE);
            }else {
                otherText.setVisibility(View.VISIBLE);
            }
        }else {
            otherText.setVisibility(View.VISIBLE);
        }

        // The first condition above has already called checkBluetooth, so the adapter is known
        // when APP.shouldCloseBluetooth asks for a switch-off.
        disableBluetooth();
    }

    @Override
    public void onClick(View v) {
        // Only the cancel and smart-door buttons fall through to the dismiss; any other id returns
        // and leaves the dialog open.
        switch (v.getId()) {
            case R.id.tv_fragmentopenback_cancle:
                break;

            case R.id.tv_fragmentopenback_smartdoor:
                startActivity(new Intent(getActivity(), SmartDoorActivity.class));
                break;

            default:
                return;
        }
        dismissAllowingStateLoss();
    }

    private static class WeakHandler extends Handler {
        /**
         * The weak reference lets the dialog be collected while messages are still queued; a
         * message that arrives after that is dropped.
         */
        private WeakReference<OpenBackDialogFragment> fragmentRef;

        public WeakHandler(OpenBackDialogFragment fragment) {
            this.fragmentRef = new WeakReference<OpenBackDialogFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final OpenBackDialogFragment fragment = fragmentRef.get();

            if (fragment != null) {
                if (msg.what == MSG_STEP) {
                    fragment.runCheckStep();
                }else if (msg.what == MSG_CLOSE) {
                    fragment.dismissAllowingStateLoss();
                }
            }
        }
    }

    //检查蓝牙是否开启
    private boolean checkBluetooth() {
        // Fetches the default adapter on each call and keeps it in the field; a device without
        // Bluetooth gives null and counts as off.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
            return bluetoothAdapter.isEnabled();
        }
        return false;
    }

    private void disableBluetooth() {
        // Turns Bluetooth off only when APP.shouldCloseBluetooth is set and Bluetooth is currently
        // on.
        if (bluetoothAdapter != null && APP.shouldCloseBluetooth) {
            if (bluetoothAdapter.isEnabled()) {
                bluetoothAdapter.disable();
            }
        }
    }
}
