/*
 * Runs a Bluetooth LE elevator-call flow for a uni-app JS caller through one shared instance. init
 * must run first: it binds to the current activity, prepares LeProxy and the adapter, registers a
 * local broadcast receiver, and creates the Handler for both timers. open scans for 1500 ms,
 * matches scanned device names against the supplied DeviceBean list and sends the matches to JS as
 * a menu. JS answers with selectDevice, which connects and starts a 15000 ms timeout. Device
 * replies arrive as broadcasts filtered to connectingMac and end in a success or failure message
 * on the kept-alive callback, followed by a disconnect.
 */
package com.garleno.zzwlib.util;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alroza.blue.newblueapi.LeProxy;
import com.alroza.blue.newblueapi.entity.OpenOrderEntity;
import com.alroza.blue.newblueapi.entity.PrivateScriteEntity;
import com.alroza.blue.newblueapi.entity.TimeOrderEntity;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class XMTUtil {
    private static final String TAG = "XMTUtil";
    /**
     * Created lazily by getInstance and shared by every caller, so a second open overwrites the
     * list, floor, phone and callback of the first.
     */
    private static XMTUtil mInstance;
    private Activity activity;
    private BluetoothAdapter mBluetoothAdapter;
    private UniJSCallback jsCallback;
    private LeProxy mLeProxy;
    private String connectingMac;
    /**
     * Matches built by dataToProcess, cleared on every pass and sent to JS as the selection menu.
     */
    private List<ElevatorInfo> elevatorInfos;
    /**
     * One object reused for every JS message; each helper overwrites type and data before
     * invoking, so none of them may run before open creates it.
     */
    private CallbackParam callbackParam;
    private List<DeviceBean> eleList;
    private String phone;
    /**
     * 标记 连接扫描出来设备  0-校准时间  1-开门
     */
    private int type = 1;
    /**
     * Floor written into the open command, capped at 56 by open.
     */
    private int floor;
    /**
     * Message 0 ends the scan and message 1 is the open timeout; it is created at the end of init,
     * so the null checks below only matter for calls made before then.
     */
    private Handler mHandler;
    /**
     * 扫描到的设备（集合）
     */
    private Map<String, String> mBleDevice;
    /**
     * 连接目标梯控的indexcode
     */
    private String connectElevatorIndex;
    /**
     * 扫描时长 / 开梯超时时长
     */
    private static final int STOP_SCAN = 1500;
    /**
     * Milliseconds for handler message 1; the deadline restarts on selectDevice and on a type 0
     * connection.
     */
    private static final int STOP_OPEN = 15000;
    /**
     * Records whether JS was last told to show loading; showLoading reads it to send a hide before
     * a second show.
     */
    public AtomicBoolean isShowLoading = new AtomicBoolean(false);

    private XMTUtil() {
    }

    /**
     * Double-checked locking around the private constructor, so every caller gets the same
     * instance.
     */
    public static XMTUtil getInstance() {
        if (mInstance == null) {
            synchronized (XMTUtil.class) {
                if (mInstance == null) {
                    mInstance = new XMTUtil();
                }
            }
        }
        return mInstance;
    }

    /**
     * 初始化
     */
    public void init() {
        // The activity current at init time becomes the context for the SDK, the Bluetooth service
        // and the receiver registration.
        activity = ActivityManager.getCurrentActivity();
        if (null == activity) {
            Log.i(TAG, "activity is null");
        }
        elevatorInfos = new ArrayList<>();

        mBleDevice = new HashMap<>();
        //初始化蓝牙广播
        //通过sdk初始化蓝牙，获取连接蓝牙的类 mLeProxy
        LeProxy.init(activity);
        BluetoothManager manager = (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = manager.getAdapter();
        if (!mBluetoothAdapter.isEnabled()) {
            mBluetoothAdapter.enable();
        }
        mLeProxy = LeProxy.getInstance();

        //广播监听
        IntentFilter filter = new IntentFilter();
        filter.addAction(".LeProxy.ACTION_COMPLETE");
        filter.addAction(".LeProxy.ACTION_GATT_CONNECTED1");
        filter.addAction(".LeProxy.ACTION_DATA_AVAILABLE");
        filter.addAction(".LeProxy.ACTION_GATT_DISCONNECTED");

        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if (TextUtils.isEmpty(intent.getAction())) {
                    return;
                }
                switch (intent.getAction()) {
                    case ".LeProxy.ACTION_COMPLETE":
                        break;
                    case ".LeProxy.ACTION_GATT_CONNECTED1":
                        /**
                         * 连接成功
                         */
                        String address = intent.getStringExtra(".LeProxy.EXTRA_ADDRESS");
                        if (TextUtils.isEmpty(address)) {
                            return;
                        }
                        // Connections to any other address are ignored, so a late connection from
                        // an earlier device cannot trigger a command.
                        if (address.equals(connectingMac)) {
                            // selectDevice sets type to 1, so the open command is written as soon
                            // as the link is up; branch 0 instead restarts the timeout and writes
                            // the time command.
                            switch (type) {
                                case 0:
                                    /**
                                     * 根据 type 区分 ，  type = 0 校准时间  type = 1 开门
                                     */
                                    if (null != mHandler && mHandler.hasMessages(1)) {
                                        // The pending timer has to be removed first because
                                        // sendEmptyMessageDelay does not post while one is
                                        // pending, so the old deadline would otherwise stay.
                                        mHandler.removeMessages(1);
                                    }
                                    sendEmptyMessageDelay(1, STOP_OPEN);
                                    checkTimeAction();
                                    break;
                                case 1:
                                    openElevatorAction();
                                    break;
                            }
                        }
                        break;
                    case ".LeProxy.ACTION_DATA_AVAILABLE":
                        String code = intent.getStringExtra(".LeProxy.EXTRA_CODE");
                        String typeString = intent.getStringExtra(".LeProxy.EXTRA_TYPE");
                        String message = intent.getStringExtra(".LeProxy.EXTRA_MESSAGE");
                        String vAddress = intent.getStringExtra(".LeProxy.EXTRA_ADDRESS");
                        if (TextUtils.isEmpty(vAddress)) {
                            return;
                        }
                        /**
                         * 不是当前连接的蓝牙设备就不进行处理
                         */
                        if (!vAddress.equals(connectingMac)) {
                            return;
                        }
                        // For code "0", typeString names the step: a successful open ends the flow
                        // and the two password/time steps continue it. Codes 1 to 3 and any
                        // unlisted code end it as a failure, and "7" resends the time command.
                        switch (code) {
                            case "0":
                                switch (typeString) {
                                    case "开梯":
                                        if (null != mHandler && mHandler.hasMessages(1)) {
                                            mHandler.removeMessages(1);
                                        }
                                        // Cancelling the timeout first keeps stopOpenDevice from
                                        // reporting a failure after this success; then JS is told
                                        // and the link is closed.
                                        callElevatorSuccess();
                                        initBluetooth();
                                        break;
                                    case "设置密码和时间后":
                                        // Once the password and time are set, the open command is
                                        // written again on the same connection.
                                        openElevatorAction();
                                        break;
                                    case "设置时间和密码":
                                        // The device supplies message, which is wrapped and
                                        // written back unchanged.
                                        sendPrivateScrit(message);
                                        break;
                                    default:
                                        if (null != mHandler && mHandler.hasMessages(1)) {
                                            mHandler.removeMessages(1);
                                        }
                                        openElevatorFailure();
                                        initBluetooth();
                                        break;
                                }
                                break;
                            case "1":
                                if (null != mHandler && mHandler.hasMessages(1)) {
                                    mHandler.removeMessages(1);
                                }
                                openElevatorFailure();
                                initBluetooth();
                                break;
                            case "2":
                                if (null != mHandler && mHandler.hasMessages(1)) {
                                    mHandler.removeMessages(1);
                                }
                                openElevatorFailure();
                                initBluetooth();
                                break;
                            case "3":
                                if (null != mHandler && mHandler.hasMessages(1)) {
                                    mHandler.removeMessages(1);
                                }
                                openElevatorFailure();
                                initBluetooth();
                                break;
                            case "7":
                                // Leaves the timeout running, so the current 15000 ms deadline
                                // still applies.
                                checkTimeAction();
                                break;
                            default:
                                if (null != mHandler && mHandler.hasMessages(1)) {
                                    mHandler.removeMessages(1);
                                }
                                openElevatorFailure();
                                initBluetooth();
                                break;
                        }
                        break;
                    case ".LeProxy.ACTION_GATT_DISCONNECTED":
                        break;
                }
            }
        }, filter);

        // The no-argument Handler uses the looper of the thread running init, so both timers fire
        // on that thread.
        mHandler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    case 0:
                        /**
                         *结束扫描
                         */
                        stopScanDevice();
                        break;
                    case 1:
                        stopOpenDevice();
                        break;
                }
            }
        };
    }

    /**
     * Starts a new request: it stores the inputs, replaces callbackParam, starts the scan, shows
     * loading with data 0 and schedules the scan end. The floor is capped, so 60 becomes 56 while
     * 12 is kept.
     */
    public void open(String phone, List<DeviceBean> objects, int floor, UniJSCallback uniJSCallback) {
        this.eleList = objects;
        if (floor > 56) {
            floor = 56;
        }
        this.floor = floor;
        this.phone = phone;
        jsCallback = uniJSCallback;
        callbackParam = new CallbackParam();

        scanDevice();
        showLoading(0);
        /**
         * 扫描指定时间
         */
        sendEmptyMessageDelay(0, STOP_SCAN);
    }

    /**
     * Sends type 0, clears the flag, then blocks the calling thread for 150 ms before the next JS
     * message from showLoading or showMenuDialog goes out.
     */
    private void hiddenLoading() {
        callbackParam.type = 0;
        jsCallback.invokeAndKeepAlive(callbackParam);
        isShowLoading.set(false);
        Log.i(TAG, "hiddenLoading");
        try {
            Thread.sleep(150);
        }catch (Exception ignored){}
    }

    /**
     * temp becomes data: 0 while scanning, 1 while connecting to a chosen device.
     */
    private void showLoading(int temp) {
        if (isShowLoading.get()) {
            hiddenLoading();
        }
        isShowLoading.set(true);
        callbackParam.type = 1;
        callbackParam.data = temp;
        jsCallback.invokeAndKeepAlive(callbackParam);
        Log.i(TAG, "showLoading");
    }

    /**
     * Type 2 carries the matched ElevatorInfo list, whose entries have the shape selectDevice
     * accepts.
     */
    private void showMenuDialog() {
        callbackParam.type = 2;
        callbackParam.data = elevatorInfos;
        Log.i(TAG, "showMenuDialog" + JSON.toJSONString(elevatorInfos));
        jsCallback.invokeAndKeepAlive(callbackParam);
    }

    /**
     * type = 3 开梯成功
     */
    private void callElevatorSuccess() {
        callbackParam.type = 3;
        callbackParam.data = true;
        jsCallback.invokeAndKeepAlive(callbackParam);
    }

    /**
     * Shares type 3 with callElevatorSuccess; only data (false here, true there) separates the
     * outcomes.
     */
    private void openElevatorFailure() {
        callbackParam.type = 3;
        callbackParam.data = false;
        jsCallback.invokeAndKeepAlive(callbackParam);
    }

    /**
     * 回调初始化 - 关闭蓝牙连接
     */
    private void initBluetooth() {
        disConnectionDevice();
    }

    /**
     * Writes to connectingMac, so it relies on selectDevice having set the address of the
     * connected device.
     */
    private void sendPrivateScrit(String message) {
        /**
         * 密码透传 -发送密码和时间指令
         */
        PrivateScriteEntity privateScriteEntity = new PrivateScriteEntity();
        privateScriteEntity.setPrivateScriteStr(message);
        String data = JSON.toJSONString(privateScriteEntity);
        mLeProxy.newWrite(connectingMac, data, 101700);
    }

    private void checkTimeAction() {
        /**
         * 校准时间 -发送密码和时间指令
         */
        TimeOrderEntity timeOrderEntity = new TimeOrderEntity();
        /**
         * 这里设置的密码都是12个1   -  101600
         */
        timeOrderEntity.setPsw("111111111111");
        // fastjson serializes the entity, and the resulting JSON string is what newWrite sends.
        String data = JSON.toJSONString(timeOrderEntity);
        mLeProxy.newWrite(connectingMac, data, 101600);
    }

    /**
     * 梯控开梯
     */
    private void openElevatorAction() {
        // Built from the floor and phone stored by open, with an empty BPsw and a fixed door type
        // and cell password.
        OpenOrderEntity openOrderEntity = new OpenOrderEntity();
        openOrderEntity.setBPsw("");
        openOrderEntity.setCellPsw("111111111111");
        openOrderEntity.setDoorType("02");
        //楼层
        openOrderEntity.setFloor(String.valueOf(floor));
        //手机号码
        openOrderEntity.setUserId(phone);
        String s = JSON.toJSONString(openOrderEntity);
        mLeProxy.newWrite(connectingMac, s, 102400);
    }

    /**
     * 以下操作蓝牙的方法..........................................................
     * 选中梯控
     */
    public void selectDevice(ElevatorInfo info) {
        // Both values are stored before they are checked, so an empty choice still replaces the
        // previous connectingMac. With both present, it connects, marks the link for opening,
        // restarts the 15000 ms timeout and shows loading with data 1.
        connectingMac = info.getMac();
        connectElevatorIndex = info.getDeviceIndex();
        if (TextUtils.isEmpty(connectingMac) || TextUtils.isEmpty(connectElevatorIndex)) {
            return;
        }
        /* boolean 是否需要auth  通常true**/
        mLeProxy.connect(connectingMac, true);
        type = 1;
        if (null != mHandler && mHandler.hasMessages(1)) {
            mHandler.removeMessages(1);
        }
        sendEmptyMessageDelay(1, STOP_OPEN);
        showLoading(1);
    }

    private void sendEmptyMessageDelay(int whatIndex, long time) {
        // Posts only if no message with this what is pending, so repeated calls neither duplicate
        // nor extend a timer, and it does nothing before init creates the handler.
        if (null != mHandler && !mHandler.hasMessages(whatIndex)) {
            mHandler.sendEmptyMessageDelayed(whatIndex, time);
        }
    }

    /**
     * 断开当前连接的  mac地址
     */
    private void disConnectionDevice() {
        // Without a known address there is nothing to disconnect, e.g. when the flow failed before
        // selectDevice.
        if (connectingMac == null || connectingMac.length() == 0) {
            return;
        }
        mLeProxy.disconnect(connectingMac);
    }

    /**
     * 蓝牙扫描
     */
    private void scanDevice() {
        // Clears earlier results, so each open matches only devices seen in this scan.
        mBleDevice.clear();
        mBluetoothAdapter.startLeScan(mLeScanCallback);
    }

    /**
     * 停止扫描
     */
    private void stopScanDevice() {
        // The scan runs only between open and this call, fired by handler message 0 after 1500 ms.
        mBluetoothAdapter.stopLeScan(mLeScanCallback);
        dataToProcess();
    }

    /**
     * 开梯超时
     */
    private void stopOpenDevice() {
        /**
         * 断开蓝牙连接、提示开梯失败
         */
        disConnectionDevice();
        // Reached only when handler message 1 fires, meaning no reply cancelled it within 15000
        // ms.
        openElevatorFailure();
    }

    /**
     * 对扫描到的数据进行匹配
     */
    private void dataToProcess() {
        Log.i(TAG, "dataToProcess");
        //干掉loading
        hiddenLoading();
        elevatorInfos.clear();
        // An empty scan or an empty device list ends the request as a failure without showing the
        // menu.
        if (mBleDevice.size() == 0 || eleList.size() == 0) {
            if (null != mHandler && mHandler.hasMessages(1)) {
                mHandler.removeMessages(1);
            }
            openElevatorFailure();
            return;
        }

        /**
         * 存放已经匹配过得蓝牙，防止重复
         */
        Set<String> temp = new HashSet<>();

        // A bean matches when its bluetoothId appears anywhere in a scanned name, so "A1" matches
        // "LIFT-A1-2". temp lists each bluetoothId once, taking the first matching device in
        // HashMap order, so a second bean with the same bluetoothId adds nothing. Devices without
        // a name are skipped.
        for (int i = 0; i < eleList.size(); i++) {
            for (Map.Entry<String, String> index : mBleDevice.entrySet()) {
                String deviceStr = index.getValue();
                if (TextUtils.isEmpty(deviceStr)) {
                    continue;
                }
                String bluetoothId = eleList.get(i).getBluetoothId();
                if (deviceStr.contains(bluetoothId) && !temp.contains(bluetoothId)) {
                    temp.add(bluetoothId);
                    String key = index.getKey();
                    // The entry takes its name and index from the bean but its MAC from the scan,
                    // and that MAC is what selectDevice connects to.
                    ElevatorInfo elevatorInfo = new ElevatorInfo(eleList.get(i).getName(), key, eleList.get(i).getDeviceIndex());
                    /**
                     * 放进型号集合
                     */
                    elevatorInfos.add(elevatorInfo);
                }
            }
        }
        // Devices were seen, but none carried a listed bluetoothId, so the request fails the same
        // way as an empty scan.
        if (elevatorInfos.size() == 0) {
            if (null != mHandler && mHandler.hasMessages(1)) {
                mHandler.removeMessages(1);
            }
            openElevatorFailure();
            return;
        }

        showMenuDialog();
    }

    /**
     * 蓝牙扫描回调
     */
    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {

        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            // Keeps the first name reported for each address and ignores later reports of the same
            // device.
            if (mBleDevice.containsKey(device.getAddress())) return;

            mBleDevice.put(device.getAddress(), device.getName());
        }
    };

    /**
     * 返回 js 回调
     *
     * @return
     */
    public UniJSCallback getCallback() {
        // Holds the callback stored by the last open and is null before the first one.
        return jsCallback;
    }

    /**
     * Device-list entry passed into open; dataToProcess reads bluetoothId for matching and copies
     * name and deviceIndex into ElevatorInfo.
     */
    public static class DeviceBean {

        private String id;
        private String name;
        private String bluetoothId;
        private String objId;
        private String objType;
        private ConfigureBean configure;
        private String deviceIndex;
        private String deviceModel;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getBluetoothId() {
            return bluetoothId;
        }

        public void setBluetoothId(String bluetoothId) {
            this.bluetoothId = bluetoothId;
        }

        public String getObjId() {
            return objId;
        }

        public void setObjId(String objId) {
            this.objId = objId;
        }

        public String getObjType() {
            return objType;
        }

        public void setObjType(String objType) {
            this.objType = objType;
        }

        public ConfigureBean getConfigure() {
            return configure;
        }

        public void setConfigure(ConfigureBean configure) {
            this.configure = configure;
        }

        public String getDeviceIndex() {
            return deviceIndex;
        }

        public void setDeviceIndex(String deviceIndex) {
            this.deviceIndex = deviceIndex;
        }

        public String getDeviceModel() {
            return deviceModel;
        }

        public void setDeviceModel(String deviceModel) {
            this.deviceModel = deviceModel;
        }

        public static class ConfigureBean {

            private String maxFloor;

            public String getMaxFloor() {
                return maxFloor;
            }

            public void setMaxFloor(String maxFloor) {
                this.maxFloor = maxFloor;
            }
        }
    }

    /**
     * 回调参数 type: 0-隐藏loading 1-显示loading 2-选择梯控 3-开梯结果
     */
    public static class CallbackParam {
        public int type;
        public Object data;
    }

    /**
     * One matched device in the type 2 menu; selectDevice reads mac and deviceIndex back from it
     * and returns early if either is empty.
     */
    public static class ElevatorInfo {
        private String name;
        private String mac;
        private String deviceIndex;

        public ElevatorInfo() {
        }

        public ElevatorInfo(String name, String mac, String deviceIndex) {
            this.name = name;
            this.mac = mac;
            this.deviceIndex = deviceIndex;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMac() {
            return mac;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public String getDeviceIndex() {
            return deviceIndex;
        }

        public void setDeviceIndex(String deviceIndex) {
            this.deviceIndex = deviceIndex;
        }
    }
}
