/*
 * Public entry point of the library: init takes a BLEBuildConfig and sets up the scan and
 * advertise singletons it asks for. Scanning runs in BLELibScanService: startLeScan or
 * startFakeLeScan starts and binds the service, and once connected sends it a start message
 * carrying the UUID filter and a reply Messenger. The service answers with messages that
 * SMessengerHandler turns into receiverData or receiverIBeaconData calls on the single stored
 * IScanDataCallBack. Connection changes and local broadcasts caught by ScanStateReceiver reach
 * that callback as connectedStatus codes 1, 2 or 3. Advertising is passed on to OperationManager,
 * and send errors come back by local broadcast to the stored IAdsendCallback.
 */
package com.garleno.blelib.model.core;

import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.ParcelUuid;
import android.os.RemoteException;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.garleno.blelib.base.BLEControl;
import com.garleno.blelib.bean.AdRecordBean;
import com.garleno.blelib.bean.IbeaconAdRecordBean;
import com.garleno.blelib.bean.ScanServicerUUID;
import com.garleno.blelib.exception.NotInitException;
import com.garleno.blelib.interf.IAdsendCallback;
import com.garleno.blelib.interf.IScanDataCallBack;
import com.garleno.blelib.receiver.BLELibProtectReceiver;
import com.garleno.blelib.service.BLELibScanService;
import com.garleno.blelib.util.ToastUtils;

/**
 * @Description: blue manager
 */

public class ZZWBLEManager {

    private static final String TAG = "ZZWBLEManager";

    private ZZWBLEManager() {
    }

    /**
     * Set by whichever start method ran last; realStartScan reads it when the service connects to
     * choose the start message code.
     */
    private boolean isFakeScan;

    private BLEBuildConfig bleBuildConfig;
    private Context mContext;

    /**
     * Kept until the service connects, then wrapped in ScanServicerUUID for the start message; a
     * later start call replaces it.
     */
    private String[] uuidStrs;

    private ServiceConnection serviceConnection;
    /**
     * sMessenger sends to the bound service and only exists between onServiceConnected and
     * teardown; rMessenger is handed to the service as replyTo so its replies land in
     * rMessengerHandler.
     */
    private Messenger sMessenger;
    private Messenger rMessenger;
    private SMessengerHandler rMessengerHandler;

    private BLELibProtectReceiver watchReceiver;
    private ScanStateReceiver scanStateReceiver;

    private IScanDataCallBack iScanDataCallBack;
    private IAdsendCallback iAdsendCallback;


    /**
     * Created on the thread that calls a start method; the no-argument Handler constructor ties it
     * to that thread's Looper, so that thread must have one, and the scan callbacks run on it.
     */
    private class SMessengerHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case RECEIVE_SCAN_BLE_NORMAL_ACTION:
                    Bundle bundle1 = msg.getData();
                    if (bundle1 != null) {
                        // Sets the class loader so getParcelable can rebuild the library's bean
                        // classes from the service's bundle; the bean is read from key msg.
                        bundle1.setClassLoader(SMessengerHandler.class.getClassLoader());
                        AdRecordBean defaultIBeaconBean = bundle1.getParcelable("msg");
                        backDataTScanCallBack(defaultIBeaconBean);
                    }
                    break;
                case RECEIVE_SCAN_BLE_IBEACON_ACTION:
                    Bundle bundle2 = msg.getData();
                    if (bundle2 != null) {
                        bundle2.setClassLoader(SMessengerHandler.class.getClassLoader());
                        IbeaconAdRecordBean iBeaconBean = bundle2.getParcelable("msg");
                        backDataTScanCallBack(iBeaconBean);
                    }
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }

    public static ZZWBLEManager getInstance() {
        return ZZWBLEManagerClassHolder.instance;
    }

    public BLEBuildConfig getBleBuildConfig() {
        return bleBuildConfig;
    }

    /**
     * Throws when the config or its context is null, and the config is stored before the context
     * check. Scan setup needs API 18 and advertise setup needs API 21, and only the advertise
     * branch registers the scan state receiver here.
     */
    public void init(BLEBuildConfig bleBuildConfig) {
        if (bleBuildConfig == null) {
            throw new NotInitException("not init builder?");
        }
        this.bleBuildConfig = bleBuildConfig;
        mContext = bleBuildConfig.context;
        if (mContext == null) {
            throw new NotInitException("context is init?");
        }
        if (bleBuildConfig.initScan && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            ZBluetoothScan.getInstance().init(mContext);
        }
        if (bleBuildConfig.initAdvertise && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ZBluetoothAd.getInstance().init(mContext);
            initScanStateReceiver();
        }
        BLEControl.BLEDevelopMode = bleBuildConfig.developMode;

    }

    /**
     * send callBack only,if u no implement from below method .
     *
     * @param mode
     * @param txPower
     * @param advertiseData
     * @param manufacturerId
     * @param manufacturerSpecificData
     * @param serviceUuids
     */
    public void startAdvertise(int mode,
                               int txPower,
                               byte[] advertiseData, ParcelUuid manufacturerId, byte[] manufacturerSpecificData, ParcelUuid... serviceUuids) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            OperationManager.getIOperationAdvertise().startAdvertiseAction(mode, txPower, advertiseData, manufacturerId, manufacturerSpecificData, serviceUuids);
        } else {
            ToastUtils.showToast("当前系统不支持BLE广播发送");
        }
    }

    /**
     * send callBack only,if u no implement from below method .
     *
     * @param mode
     * @param txPower
     * @param adData
     * @param manufacturerId
     * @param manufacturerSpecificData
     * @param serviceUuids
     */
    public void startAdvertise(IAdsendCallback iAdsendCallback, int mode,
                               int txPower,
                               byte[] adData, ParcelUuid manufacturerId, byte[] manufacturerSpecificData, ParcelUuid... serviceUuids) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A null callback keeps whatever callback an earlier call stored, so error codes keep
            // going to it; the overloads without a callback parameter also leave the stored one in
            // place.
            if (iAdsendCallback != null) {
                this.iAdsendCallback = iAdsendCallback;
            }
            OperationManager.getIOperationAdvertise().startAdvertiseAction(mode, txPower, adData, manufacturerId, manufacturerSpecificData, serviceUuids);
        } else {
            ToastUtils.showToast("当前系统不支持BLE广播发送");
        }
    }

    public void startAdvertise(int mode, AdvertiseSettings advertiseSetting, AdvertiseData advertiseData, AdvertiseData scanResponseData) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            OperationManager.getIOperationAdvertise().startAdvertiseAction(mode, advertiseSetting, advertiseData, scanResponseData);
        } else {
            ToastUtils.showToast("当前系统不支持BLE广播发送");
        }
    }

    /**
     * send callBack only,if u no implement from below method .
     *
     * @param mode
     * @param advertiseSetting
     * @param advertiseData
     * @param scanResponseData
     */
    public void startAdvertise(IAdsendCallback iAdsendCallback, int mode, AdvertiseSettings advertiseSetting, AdvertiseData advertiseData, AdvertiseData scanResponseData) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (iAdsendCallback != null) {
                this.iAdsendCallback = iAdsendCallback;
            }
            OperationManager.getIOperationAdvertise().startAdvertiseAction(mode, advertiseSetting, advertiseData, scanResponseData);
        } else {
            ToastUtils.showToast("当前系统不支持BLE广播发送");
        }
    }


    /**
     * Clears the callback before stopping, so a send error broadcast arriving afterwards is
     * dropped by ScanStateReceiver.
     */
    public void stopAdvertise() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ///release callback
            iAdsendCallback = null;
            OperationManager.getIOperationAdvertise().stopAdvertiseAction();
        }
    }

    /**
     * rollback BLEScanCallback
     *
     * @param uuidStrs
     * @param scanDataCallBack
     */
    public void startLeScan(String[] uuidStrs, IScanDataCallBack scanDataCallBack) {
        // Order matters: the connection, reply Messenger, uuidStrs and isFakeScan must all be set
        // before bindSacnService, because the connection callback uses them to send the start
        // message. Calling it again unbinds the old connection and replaces the callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            isFakeScan = false;
            checkContext();
            initSMessengerAndConnection();
            addScanCallBack(scanDataCallBack);
            this.uuidStrs = uuidStrs;
            bindSacnService();
            initProtectReceiver();
            initScanStateReceiver();
        } else {
            ToastUtils.showToast("当前系统不支持BLE广播扫描");
        }
    }


    /**
     * rollback BLEScanCallback
     *
     * @param uuidStrs
     * @param scanDataCallBack
     */
    public void startFakeLeScan(String[] uuidStrs, IScanDataCallBack scanDataCallBack) {
        // Identical to startLeScan except isFakeScan is true, so the service receives
        // START_FAKE_SCAN_BLE_ACTION instead of START_SCAN_BLE_ACTION.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            isFakeScan = true;
            checkContext();
            initSMessengerAndConnection();
            addScanCallBack(scanDataCallBack);
            this.uuidStrs = uuidStrs;
            bindSacnService();
            initProtectReceiver();
            initScanStateReceiver();
        } else {
            ToastUtils.showToast("当前系统不支持BLE广播扫描");
        }
    }


    public void stopLeScan() {
        // The listener is dropped before teardown, so nothing emitted while unbinding reaches it.
        // The scan state receiver stays registered.
        iScanDataCallBack = null;
        // Unbinds and stops the service, then unregisters the time-tick receiver.
        destroyScanService();
        releaseReceiver();
    }


    public Context getContext() {
        return mContext;
    }

    /**
     * Releases any earlier registration first, so calls from both init and the start methods leave
     * one receiver. It is registered with LocalBroadcastManager, so only in-process local
     * broadcasts for the two actions reach it.
     */
    private void initScanStateReceiver() {
        releaseScanStateReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SCAN_STATE_ACTION);
        intentFilter.addAction(SEND_BROADCAST_ACTION);
        scanStateReceiver = new ScanStateReceiver(ZZWBLEManager.this);
        LocalBroadcastManager.getInstance(mContext).registerReceiver(scanStateReceiver, intentFilter);
    }


    /**
     * Registers for ACTION_TIME_TICK, which the system sends once a minute; the earlier receiver
     * is unregistered first so at most one is registered.
     */
    private void initProtectReceiver() {
        releaseReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        watchReceiver = new BLELibProtectReceiver();
        mContext.registerReceiver(watchReceiver, intentFilter);
    }

    private void initSMessengerAndConnection() {
        // Unbinds the previous connection before it is replaced; the exception is caught because
        // unbinding a connection that is no longer bound throws.
        if (serviceConnection != null) {
            try {
                mContext.unbindService(serviceConnection);
            } catch (Exception e) {
                Log.e(TAG, "service is error ");
            }
        }


        rMessengerHandler = new SMessengerHandler();
        rMessenger = new Messenger(rMessengerHandler);

        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                sMessenger = new Messenger(service);
                // The start message goes out as soon as the binding is ready, then the listener
                // gets status 1.
                realStartScan();
                backScanCallBackStatus(1);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // On a disconnect reported here the service is unbound and stopped and the
                // listener gets status 2; nothing in this callback binds again.
                destroyScanService();
                backScanCallBackStatus(2);
            }
        };
    }

    private void destroyScanService() {

        checkContext();
        // Handler messages are dropped first so scan data still queued is not delivered after
        // teardown; stopService is needed as well because the service was also started, and
        // unbinding alone would leave it running.
        removeMessengerAndHandler();
        try {
            Intent intent = new Intent(mContext, BLELibScanService.class);
            mContext.unbindService(serviceConnection);
            mContext.stopService(intent);
        } catch (Exception e) {
            Log.e(TAG, "service is error ");
        }
    }

    private void realStartScan() {

        // The reply Messenger travels with the message so the service knows where to send scan
        // results.
        Message message = Message.obtain(null, isFakeScan ? START_FAKE_SCAN_BLE_ACTION : START_SCAN_BLE_ACTION);
        message.replyTo = rMessenger;
        Bundle bundle = new Bundle();
        ScanServicerUUID scanServicerUUID = new ScanServicerUUID(uuidStrs);
        bundle.putParcelable("uuids", scanServicerUUID);
        message.setData(bundle);
        try {
            sMessenger.send(message);
        } catch (RemoteException e) {
            ToastUtils.showToast("发送开启扫描指令失败");
            e.printStackTrace();
        }
    }


    /**
     * bindSacnserver and enable foreground
     */
    private void bindSacnService() {
        checkContext();
        try {
            Intent intent = new Intent(mContext, BLELibScanService.class);
            // On API 26 and above the service is started as a foreground service, which the
            // platform requires to call startForeground soon after starting; starting it before
            // binding keeps it alive after unbind until stopService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mContext.startForegroundService(intent);
            } else {
                mContext.startService(intent);
            }
            mContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            Log.e(TAG, "service is error ");
        }
    }

    private void checkContext() {
        if (mContext == null) {
            // Throws NullPointerException rather than NotInitException when init has not supplied
            // a context.
            throw new NullPointerException("context is null is init ?");
        }
    }

    private void addScanCallBack(IScanDataCallBack scanDataCallBack) {
        iScanDataCallBack = scanDataCallBack;
    }

    private void releaseReceiver() {
        if (watchReceiver != null) {
            mContext.unregisterReceiver(watchReceiver);
            watchReceiver = null;
        }
    }

    private void releaseScanStateReceiver() {
        if (scanStateReceiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(scanStateReceiver);
            scanStateReceiver = null;
        }
    }


    /**
     * Clears both Messengers; initSMessengerAndConnection creates a new reply pair before the next
     * bind, and onServiceConnected sets sMessenger again.
     */
    private void removeMessengerAndHandler() {
        if (rMessengerHandler != null) {
            rMessengerHandler.removeCallbacksAndMessages(null);
            rMessengerHandler = null;
        }
        rMessenger = null;
        sMessenger = null;
    }


    /**
     * Holder class: the instance is created when getInstance first touches it, and class
     * initialisation makes that creation happen once.
     */
    private static class ZZWBLEManagerClassHolder {
        private static final ZZWBLEManager instance = new ZZWBLEManager();
    }


    /**
     * Scan data that arrives after stopLeScan cleared the listener is only logged.
     */
    private void backDataTScanCallBack(AdRecordBean adRecordBean) {
        if (iScanDataCallBack != null) {
            iScanDataCallBack.receiverData(adRecordBean);
        } else {
            Log.e(TAG, "scan callback listener is null");
        }
    }

    private void backDataTScanCallBack(IbeaconAdRecordBean iBeaconDataBean) {
        if (iScanDataCallBack != null) {
            iScanDataCallBack.receiverIBeaconData(iBeaconDataBean);
        } else {
            Log.e(TAG, "scan callback listener is null");
        }
    }

    /**
     * Status codes used here: 1 connected, 2 disconnected or rescan requested, 3 service killed;
     * with no listener the status is dropped silently.
     */
    private void backScanCallBackStatus(int status) {
        if (iScanDataCallBack != null) {
            iScanDataCallBack.connectedStatus(status);
        }
    }

    public static final String SEND_BROADCAST_ACTION = "ZZWBLEManager_SEND_BROADCAST_ACTION";
    public static final String SCAN_STATE_ACTION = "ZZWBLEManager_SCAN_STATE_ACTION";


    /**
     * Message what codes shared with BLELibScanService; the two RECEIVE codes arrive from the
     * service and the two START codes are sent to it.
     */
    public final static int RECEIVE_SCAN_BLE_NORMAL_ACTION = 0x2776;

    /**
     * original iBeacon command
     */
    public final static int RECEIVE_SCAN_BLE_IBEACON_ACTION = 0x2778;
    public final static int START_SCAN_BLE_ACTION = 0x2775;
    public final static int START_FAKE_SCAN_BLE_ACTION = 0x2777;


    /**
     * Holds the manager passed in so it can reach its private callbacks; it is static, so it does
     * not capture an outer instance implicitly.
     */
    public static class ScanStateReceiver extends BroadcastReceiver {


        private ZZWBLEManager zzwbleManager;

        // service is killed
        public static final short SCAN_KILLED = 0x01;
        //rescan ble
        public static final short RE_SCAN = 0x02;

        public static final int SEND_SUCCESS = 0x03;

        public static final String STATUS_KEY = "status";

        public ScanStateReceiver(ZZWBLEManager zzwbleManager) {
            this.zzwbleManager = zzwbleManager;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (SCAN_STATE_ACTION.equals(intent.getAction())) {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    // Status is read as a short with -1 as the default, so a missing key or any
                    // value other than RE_SCAN or SCAN_KILLED is only logged.
                    short status = extras.getShort(STATUS_KEY, (short) -1);
                    Log.d(TAG, "receiver status action status :" + status);
                    if (RE_SCAN == status) {
                        if (zzwbleManager != null) {
                            zzwbleManager.backScanCallBackStatus(2);
                        }
                    } else if (SCAN_KILLED == status) {
                        Log.e(TAG, "service is killed ");
                        if (zzwbleManager != null) {
                            zzwbleManager.backScanCallBackStatus(3);
                        }
                    }
                }
            } else if (SEND_BROADCAST_ACTION.equals(intent.getAction())) {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    // The error code goes to onSendErrorCode as an int, -1 if the extra is
                    // missing; with no stored advertise callback the broadcast is ignored.
                    int status = extras.getInt(STATUS_KEY, -1);
                    if (zzwbleManager.iAdsendCallback != null) {
                        zzwbleManager.iAdsendCallback.onSendErrorCode(status);
                    }
                }
            }
        }
    }

}
