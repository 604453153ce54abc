/*
 * Lets the user call the lift to their floor over HTTP or open it over Bluetooth LE. A call goes
 * through a confirm dialog and is spaced at least 30 s from the last confirmed call. Opening uses
 * the elevator list loaded from the server in onCreate and starts a 1.5 s LE scan that records
 * each device's advertisement as hex by MAC address. The handler's message 0 then matches those
 * records against each elevator's Bluetooth id, offers the matched names and connects to the
 * chosen device. The local broadcast receiver then runs the write/response handshake, while
 * handler message 1 acts as a 5 s timeout for it.
 */
package com.torrovia.doorbellphone;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torrovia.doorbellphone.diywidget.dialog.ConfirmDialog;
import com.garleno.blelib.util.Useful;
import com.garleno.zzwcamera.iface.ResponseCallBcak;
import com.garleno.zzwcamera.net.body.response.CommonBean;
import com.torrovia.doorbellphone.diywidget.dialog.MenuClickListener;
import com.torrovia.doorbellphone.diywidget.dialog.MenuDialog;
import com.torrovia.doorbellphone.diywidget.dialog.ResultDialog;
import com.torrovia.doorbellphone.model.ElevatorDevice;
import com.torrovia.doorbellphone.net.NHttpResponseHandlerCallBack;
import com.torrovia.doorbellphone.net.api.nHttpClient;
import com.torrovia.doorbellphone.net.body.bean.GetElevatorListBean;
import app.http.Logger;
import com.torrovia.doorbellphone.util.ToastUtils2;
import com.torrovia.smarthouse.R;
import com.alroza.blue.newblueapi.BleClient;
import com.alroza.blue.newblueapi.bean.LoginData;
import com.alroza.blue.newblueapi.bean.PasswordData;
import com.alroza.blue.newblueapi.bean.PrivateKeyData;
import com.alroza.blue.newblueapi.bean.ResponseData;
import com.torrovia.doorbellphone.util.ToastUtils2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityElevator extends BaseActivity implements View.OnClickListener {

    private Button backButton;

    private Button callButton;

    private Button openButton;
    /**
     * Holds the ProgressDialog returned by createProgressDialog; hideProgressDialog and
     * isProgressing act only on this reference.
     */
    private Dialog dialog;
    private ProgressDialog progressDialog;

    BleClient bleClient;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Keyed by MAC address, so a device seen several times during one scan keeps only its latest
     * advertisement; startScan clears it before each scan.
     */
    Map<String, String> scannedDevices = new HashMap<>();
    /**
     * Rebuilt by showElevatorChoices, with one entry for every pair of list elevator and scanned
     * device whose record contains that elevator's Bluetooth id.
     */
    List<ElevatorDevice> matchedDevices;
    com.torrovia.doorbellphone.diywidget.dialog.LoadingDialog awaitingDialog;

    private Gson gson;

    BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, int rssi, final byte[] scanRecord) {
            // LE scan results arrive off the main thread, so the map write is posted to the UI
            // thread, where showElevatorChoices later reads the map from the handler.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    scannedDevices.put(device.getAddress(), Useful.Bytes2HexString(scanRecord));
                }
            });
        }
    };

    String bleDeviceName;
    String deviceAddress;
    /**
     * Set to 1 on connect and on ACTION_COMPLETE, and to 0 on disconnect and when the user picks a
     * device.
     */
    int state = 1;

    /**
     * Registered through LocalBroadcastManager in registerBleReceiver and removed in onDestroy;
     * each response type moves the handshake to its next write.
     */
    private BroadcastReceiver bleReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {


            String action = intent.getAction();
            if (".LeProxy.ACTION_GATT_CONNECTED1".equals(action)) {
                state = 1;
                // The first write of the handshake goes out as soon as the connection is reported,
                // to deviceAddress set from the menu choice.
                sendPassword();

            } else if (".LeProxy.ACTION_GATT_DISCONNECTED".equals(action)) {
                cleanup();
                state = 0;

            } else if (".LeProxy.ACTION_DATA_AVAILABLE".equals(action)) {

                String data = intent.getStringExtra("bluetooth_le_data");

                // Gson returns null for empty input, so skipping empty data here keeps
                // responseData from being null below.
                if (data == null || TextUtils.isEmpty(data)) return;

                ResponseData responseData = gson.fromJson(data, ResponseData.class);
                if (responseData.getRspType() == 101100) {                 //连接验证
                    if (responseData.getRspCode() == 0){
                        // The 5000 ms timeout is armed only once the first response succeeds;
                        // sendDelayedMessage ignores it if message 1 is already pending, so a
                        // repeat does not push the deadline back.
                        sendDelayedMessage(1, 5 * 1000);

                        sendUserLogin();
                    }
                    else
                        showOpenFailed();
                } else if (responseData.getRspType() == 101200) {
                    if (responseData.getRspCode() == 0) {
                        hideProgressDialog();
                        // The private key string from this response is written back to the device
                        // with type 101700.
                        sendPrivateKey(responseData.getPrivateScriteStr());

                    } else
                        showOpenFailed();
                } else if (responseData.getRspType() == 101400) {
                    // The timeout is cancelled before either outcome so onScanTimeout cannot show
                    // a second failed dialog later.
                    mHandler.removeMessages(1);
                    if (responseData.getRspCode() == 0){
                        cleanup();
                        showOpenSuccess();
                    }else{
                        showOpenFailed();
                    }
                }
            } else if (".LeProxy.ACTION_COMPLETE".equals(action)) {

                state = 1;
            }
        }
    };

    /**
     * 初始化控件
     */
    private void initView() {
        backButton = (Button) findViewById(R.id.btn_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);

        callButton = (Button) findViewById(R.id.btn_call);
        callButton.setOnClickListener(this);

        openButton = (Button) findViewById(R.id.btn_open);
        openButton.setOnClickListener(this);

        TextView floor = (TextView) findViewById(R.id.tv_elevator_bottom);
        floor.setText(String.format(getResources().getString(R.string.call_elevator_title), getCellFloor()));

    }

    /**
     * Static, so the spacing holds across new instances of this activity; only
     * CallElevatorListener sets it, after the user confirms.
     */
    static long lastClickTime = 0;
    private long callIntervalMillis = 30 * 1000;

    /**
     * 按钮点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                ActivityElevator.this.finish();
                break;
            case R.id.btn_call:
                // With lastClickTime at 0 the first call is allowed; after a call confirmed at
                // time t, the next is allowed only once now minus t exceeds 30000 ms.
                if (isCallAllowed()) {
                    showCallConfirm(getAppPreference("token"), getAppPreference("build_id"), getAppPreference("cell_id"), "up");
                } else
                    ToastUtils2.showToast(getString(R.string.frequently_await));
                break;
            case R.id.btn_open:

                // elevatorList stays empty until the server list has loaded with a non-null list,
                // so tapping open before then only shows a toast.
                if (elevatorList.size() == 0) {
                    showToast(getResources().getString(R.string.open_elevator_nodevice));
                    return;
                }
                // The scan runs for 1500 ms under the awaiting dialog, then handler message 0
                // stops it and matches results.
                startScan();
                awaitingDialog = com.torrovia.doorbellphone.diywidget.dialog.LoadingDialog.with(this).loadingDescText(getString(R.string.awaiting)).show();
                sendDelayedMessage(0, 1500);

                break;
            default:
                break;
        }
    }

    /**
     * The comparison is strict, so exactly 30000 ms after the last call is still refused.
     */
    private boolean isCallAllowed() {
        if (System.currentTimeMillis() - lastClickTime > callIntervalMillis)
            return true;
        else
            return false;
    }

    private void showToast(String toast) {
        Toast.makeText(this, toast, Toast.LENGTH_SHORT).show();
    }


    /**
     * Takes the first two characters of cell_num and caps them at 56, e.g. "1203" gives "12" and
     * "7801" gives "56". A shorter value is kept whole and a non-numeric one is not capped.
     */
    private String getCellFloor() {
        String floor = getAppPreference("cell_num");
        // An empty preference is returned unchanged, without taking a substring.
        if (floor.length() != 0 && floor != null) {
            floor = floor.substring(0, Math.min(2, floor.length()));
            try {
                if (Integer.parseInt(floor) > 56)
                    floor = "56";
            } catch (NumberFormatException e) {
                // A prefix that is not numeric, such as "A3", is returned uncapped.
                return floor;
            }
        }

        return floor;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_elevator);

        ElevatorPermissionHelper.checkLocationPermission(this);
        gson = new Gson();
        mHandler = new ElevatorHandler(this);
        matchedDevices = new ArrayList<>();
        initView();



        BleClient.init(this);
        bluetoothAdapter = ((BluetoothManager) getSystemService(BLUETOOTH_SERVICE)).getAdapter();
        // enable() only starts switching the adapter on and returns at once, so it may still be
        // off when the user first scans.
        if (!bluetoothAdapter.isEnabled()) {
            bluetoothAdapter.enable();
        }
        bleClient = BleClient.getInstance();
        registerBleReceiver();
        loadElevatorList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending scan-end and timeout messages are dropped first so they cannot fire dialogs
        // while the activity is being torn down.
        mHandler.removeCallbacksAndMessages(null);
        bluetoothAdapter.stopLeScan(scanCallback);
        cleanup();
        dismissAllDialogs();
        BleClient.release(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(bleReceiver);
    }

    @SuppressLint("NeedOnRequestPermissionsResult")
    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ElevatorPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    public void hideProgressDialog() {
        if (isProgressing())
            dialog.dismiss();
    }

    public boolean isProgressing() {
        return dialog != null && dialog.isShowing();
    }

    public void getStorage() {

    }

    public void showProgressDialog(String content) {
        dialog = createProgressDialog(this, content);
        if (dialog == null)
            return;
        dialog.show();

    }

    public void storageNeverAsk() {
        ToastUtils2.showToast(getString(R.string.reject_storage));
    }

    final void sendPassword() {
        PasswordData pswData = new PasswordData();
        // A fixed password is sent with write type 101600 and forms the first step of the
        // handshake, started by the connected broadcast.
        pswData.setPsw("111111111111");
        String json = gson.toJson(pswData);
        bleClient.newWrite(deviceAddress, json, 101600);
    }

    List<GetElevatorListBean.ListBean> elevatorList;


    /**
     * Static and holding only a weak reference, so delayed messages do not keep a finished
     * activity alive; handleMessage returns if the activity is gone.
     */
    static class ElevatorHandler extends Handler {

        private WeakReference<ActivityElevator> activityWeakReference;

        public ElevatorHandler(ActivityElevator activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            ActivityElevator activity = activityWeakReference.get();
            if (activity == null) return;
            switch (msg.what) {
                case 0:
                    // 扫描时间到
                    activity.onScanFinished();
                    break;
                case 1:
                    // 开梯超时
                    activity.onScanTimeout();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Ends the 1500 ms scan window before the collected records are matched.
     */
    private void onScanFinished() {
        bluetoothAdapter.stopLeScan(scanCallback);
        showElevatorChoices();
    }

    /**
     * Runs if no 101400 response arrives within 5000 ms of the first successful response,
     * disconnecting and reporting failure.
     */
    private void onScanTimeout() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        disconnectBle();
        showOpenFailed();
    }

    ElevatorHandler mHandler;

    private void showElevatorChoices() {
        matchedDevices.clear();
        int size = scannedDevices.size();
        if (awaitingDialog != null && awaitingDialog.isShowing())
            awaitingDialog.dismiss();
        // With nothing scanned or no elevators listed, any pending timeout is cancelled and
        // failure is shown at once.
        if (size == 0 || elevatorList.size() == 0) {
            if (mHandler != null && mHandler.hasMessages(1)) {
                mHandler.removeMessages(1);
            }
            showOpenFailed();
            return;
        }
        ElevatorDevice device;
        Logger.i("ActivityElevator", "eleList"+elevatorList);
        Logger.i("ActivityElevator", "mBleDevice"+scannedDevices);
        if(elevatorList.size() != 0&&(scannedDevices.size()!=0||scannedDevices!=null))
        for (int i = 0; i < elevatorList.size(); i++) {
            for (Map.Entry<String, String> entry : scannedDevices.entrySet()) {
                String macAddress = entry.getKey();
                String scanRecord = entry.getValue();
                String ele = elevatorList.get(i).getBluetoothId();
                if (!TextUtils.isEmpty(scanRecord)) {
                    // A match means the elevator's Bluetooth id appears anywhere in the hex string
                    // of the device's advertisement.
                    if (scanRecord.contains(ele)) {
                        device = new ElevatorDevice(elevatorList.get(i).getName(),macAddress,elevatorList.get(i).getDeviceIndex());
                        matchedDevices.add(device);
                    }
                }
            }
        }
        // The menu lists each matched name once, in first-seen order, while matchedDevices may
        // hold several devices under the same name.
        final List<String > strings = new ArrayList<>();
        strings.clear();
        if (matchedDevices.size() == 0) {
            if (mHandler != null && mHandler.hasMessages(1)) {
                mHandler.removeMessages(1);
            }
            showOpenFailed();
            return;
        }else{
            for(int j = 0;j<matchedDevices.size(); j++){
                Logger.i("ActivityElevator", "strings"+matchedDevices.get(j).getName());
                if(!strings.contains(matchedDevices.get(j).getName())){
                    strings.add(matchedDevices.get(j).getName());
                }

            }
            Logger.i("ActivityElevator", "strings"+strings);
        }
        MenuDialog.with(this)
                .setTitle("")
                .setItemBackgroundDrawable(R.drawable.btn_login_selector_normal)
                .setItemTextColor(Color.WHITE)
                .menuTextAlign(Gravity.CENTER)
                .menuClickListener(new MenuClickListener() {
                    @Override
                    public void onClick2Close() {
                    }

                    @Override
                    public void onMenuItemClick(String title, int position, MenuDialog menuDialog) {
                        menuDialog.dismiss();
                        int index = 0;
                        while (!TextUtils.equals(matchedDevices.get(index).getName(), strings.get(position))) index++;
                        deviceAddress = matchedDevices.get(index).getAddress();

                        state = 0;
                        String mac = matchedDevices.get(index).getAddress();
                        // Only starts the connection; the handshake continues when the receiver
                        // gets ACTION_GATT_CONNECTED1.
                        bleClient.connect(mac, false, true, false);
                    }
                })
                .datas(strings)
                .show();
    }

    /**
     * Does nothing until a device has been picked from the menu, since deviceAddress starts null.
     */
    private void disconnectBle() {
        if (deviceAddress != null && deviceAddress.length() != 0) {
            bleClient.disconnect(deviceAddress);
        }
    }

    /**
     * Each dialog is dismissed only if showing and then cleared, so a later call skips it.
     */
    final void dismissAllDialogs() {
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
        if (awaitingDialog != null && awaitingDialog.isShowing()) {
            awaitingDialog.dismiss();
            awaitingDialog = null;
        }
        if (floorDialog != null && floorDialog.isShowing()) {
            floorDialog.dismiss();
            floorDialog = null;
        }

        if (resultDialog != null && resultDialog.isShowing()) {
            resultDialog.dismiss();
            resultDialog = null;
        }
    }

    private void loadElevatorList() {
        // The awaiting dialog covers the list request; both callbacks below dismiss it.
        awaitingDialog = com.torrovia.doorbellphone.diywidget.dialog.LoadingDialog.with(this).loadingDescText(getString(R.string.awaiting)).show();
        // Starts empty rather than null so the open button's size check works before or after a
        // failed load.
        elevatorList = new ArrayList<>();
        elevatorList.clear();
        String community_id = getAppPreference("community_id");
        String token = getAppPreference("token");
        String buildingId = getAppPreference("build_id");
        nHttpClient.getElevatorList(token, community_id, buildingId, new NHttpResponseHandlerCallBack(ActivityElevator.this, new ResponseCallBcak() {
            @Override
            public void faile() {
                awaitingDialog.dismiss();
                showOpenFailed();
            }

            @Override
            public void success(CommonBean result) {
                awaitingDialog.dismiss();
                GetElevatorListBean elevatorListBean = (GetElevatorListBean) result;
                // A response without a list keeps the empty list, so opening then reports no
                // device.
                if (elevatorListBean.getList() != null) {
                    elevatorList = elevatorListBean.getList();
                }
            }
        }));
    }


    /**
     * Second write, type 102400, sent after the first response succeeds; it carries the capped
     * floor from getCellFloor and the user id from the loginphone preference.
     */
    final void sendUserLogin() {
        String username = getAppPreference("loginphone");
        LoginData loginData = new LoginData();
        loginData.setBPsw("");
        loginData.setCellPsw("111111111111");                 //电梯密码
        loginData.setDoorType("02");                        //类型默认为02
        loginData.setFloor(getCellFloor());
        loginData.setUserId(username);
        String json = gson.toJson(loginData);
        Logger.i("ActivityElevator", "data-"+deviceAddress );
        bleClient.newWrite(deviceAddress, json, 102400);
    }



    final void sendPrivateKey(String key) {
        PrivateKeyData keyData = new PrivateKeyData();
        keyData.setPrivateScriteStr(key);
        String json = gson.toJson(keyData);
        bleClient.newWrite(deviceAddress, json, 101700);

    }

    /**
     * Used on disconnect, on success and in onDestroy to drop the connection and hide the progress
     * dialog.
     */
    final void cleanup() {
        disconnectBle();
        hideProgressDialog();
    }

    /**
     * Shown after a successful call request and displays the capped floor from getCellFloor.
     */
    final void showFloorDialog() {
        floorDialog = com.torrovia.doorbellphone.diywidget.dialog.ResultDialog.with(this)
                .setBtnText(getResources().getString(R.string.button_ok))
                .setContent(getCellFloor())
                .onClickListener(new ResultDialog.ClickCallBack() {
                    @Override
                    public void doSomething() {
                        floorDialog.dismiss();
                    }
                }).show();
    }

    final void showOpenSuccess() {
        String deviceName = String.format(getResources().getString(R.string.open_elevator_success_notification), getCellFloor());
        resultDialog = com.torrovia.doorbellphone.diywidget.dialog.ResultDialog.with(this)
                .setBtnText(getResources().getString(R.string.open_elevator_success_notificationbottom))
                .setColor(getResources().getColor(R.color.blue_click))
                .setContent(deviceName)
                .onClickListener(new ResultDialog.ClickCallBack() {
                    @Override
                    public void doSomething() {
                        resultDialog.dismiss();
                    }
                }).show();
    }

    final void showOpenFailed() {

        resultDialog = com.torrovia.doorbellphone.diywidget.dialog.ResultDialog.with(this)
                .setBtnText(getResources().getString(R.string.open_elevator_failed_bottom))
                .setColor(getResources().getColor(com.garleno.zzwcamear.R.color.red_normal))
                .setContent(getString(R.string.open_elevator_failed_title))
                .onClickListener(new ResultDialog.ClickCallBack() {
                    @Override
                    public void doSomething() {
                        resultDialog.dismiss();
                    }
                }).show();
    }

    private com.torrovia.doorbellphone.diywidget.dialog.ResultDialog floorDialog = null;
    private com.torrovia.doorbellphone.diywidget.dialog.ResultDialog resultDialog = null;
    private com.torrovia.doorbellphone.diywidget.dialog.ConfirmDialog confirmDialog = null;


    private void registerBleReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(".LeProxy.ACTION_COMPLETE");
        filter.addAction(".LeProxy.ACTION_GATT_CONNECTED1");
        filter.addAction(".LeProxy.ACTION_DATA_AVAILABLE");
        filter.addAction(".LeProxy.ACTION_GATT_DISCONNECTED");
        LocalBroadcastManager.getInstance(this).registerReceiver(bleReceiver, filter);
    }

    private void startScan() {
        scannedDevices.clear();
        bluetoothAdapter.startLeScan(scanCallback);
    }


    /**
     * A single ProgressDialog is created once and reused, and an empty message is replaced by the
     * default loading text.
     */
    protected Dialog createProgressDialog(Context context, String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
        }
        progressDialog.setMessage("".equals(message) ?  getResources().getString(R.string.open_elevator_loading) : message );
        return progressDialog;
    }

    /**
     * A request is dropped while a message with the same what is pending, so the first scheduled
     * time stands.
     */
    private void sendDelayedMessage(int what, long delayMillis) {
        if (mHandler == null || mHandler.hasMessages(what))
            return;
        mHandler.sendEmptyMessageDelayed(what, delayMillis);
    }

    /**
     * The left button only closes the dialog, while the right one sends the call through
     * CallElevatorListener.
     */
    private void showCallConfirm(String token, String buildingId, String cellId,String direction) {
        confirmDialog = com.torrovia.doorbellphone.diywidget.dialog.ConfirmDialog.with(this)

                .setContent(getString(R.string.is_call_elevator))
                .setLeftText(getString(R.string.cancel))
                .setRightText(getString(R.string.button_ok))
                .onLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                    }
                }).onRightClickListener(new CallElevatorListener(this, token, buildingId, cellId, direction)).show();
    }
    /** Calls the lift to the user's floor (door/elevatorControl); starts the 30 s spacing. */
    static class CallElevatorListener implements View.OnClickListener {
        final ActivityElevator activity;
        final String token;
        final String buildingId;
        final String cellId;
        final String direction;

        CallElevatorListener(ActivityElevator activity, String token, String buildingId, String cellId, String direction) {
            this.activity = activity;
            this.token = token;
            this.buildingId = buildingId;
            this.cellId = cellId;
            this.direction = direction;
        }

        @Override
        public void onClick(View v) {
            activity.confirmDialog.dismiss();
            // The spacing starts at confirmation, before the request result, so a failed request
            // still blocks the next call for 30 s.
            lastClickTime = System.currentTimeMillis();
            nHttpClient.elevatorControl(token, buildingId, cellId, direction, new NHttpResponseHandlerCallBack(activity, new ResponseCallBcak() {
                @Override
                public void success(CommonBean commonBean) {
                    activity.showFloorDialog();
                }

                @Override
                public void faile() {
                }
            }));
        }
    }
}
