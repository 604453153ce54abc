/*
 * Runs BLE scans on request from a client that talks to it through a Messenger, and sends parsed
 * advertisement records back to that client. The client sends what 10101 for a normal scan or
 * 10103 for a scan using FakeScanRecordResolver, with a ScanServicerUUID under "uuids" and its own
 * replyTo Messenger. Each device found goes to the current resolver; an iBeacon record is returned
 * as what 10104, a normal record as 10102. After each forwarded record, found devices are ignored
 * for 2000 ms. onCreate builds the handler and Messenger that onBind relies on.
 */
package com.garleno.blelib.service;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.garleno.blelib.bean.AdRecordBean;
import com.garleno.blelib.bean.IbeaconAdRecordBean;
import com.garleno.blelib.bean.ScanServicerUUID;
import com.garleno.blelib.exception.NotInitException;
import com.garleno.blelib.logging.LogUtilBLE;
import com.garleno.blelib.model.core.OperationManager;
import com.garleno.blelib.model.core.PeriodScanCallback;
import com.garleno.blelib.model.resolver.AbsScanRecordResolver;
import com.garleno.blelib.model.resolver.FakeScanRecordResolver;
import com.garleno.blelib.model.resolver.NormalScanRecordResolver;
import com.garleno.blelib.util.BluetoothLeDevice;
import com.garleno.blelib.util.Useful;
import com.garleno.blelib.util.ToastUtils;
import java.lang.ref.WeakReference;

/**
 * 扫描服务
 */
public class BLELibScanService extends BaseService {
    public final static String MESSAGE_KEY = "msg";
    private final static String TAG = "BLEService";
    /**
     * Client's reply Messenger, replaced by each start request; while null, records are still
     * parsed but nothing is sent.
     */
    Messenger sMessenger;
    // 等待解析完成,等待的时间
    private final static int DELAY_TIME = 2000;
    // 延迟解析的信号
    private final static int DELAY_RESOLVE = 101;
    // 是否可以解析信息
    boolean resolveAdvertiseMsg = false;
    // 延迟处理handler
    private MessengerHandler handler;
    // 连接信号
    private boolean connect = false;
    // 设备地址
    private String mDeviceAddress;
    /**
     * Wraps handler; its binder is what clients receive from onBind.
     */
    private Messenger messenger;
    // 解析器抽象工厂
    private AbsScanRecordResolver absScanRecordResolver;

    // 扫描回调接口
    private PeriodScanCallback leScanCallback = new PeriodScanCallback() {
        @Override
        public void onDeviceFound(BluetoothLeDevice dev) {
            // Only a record that a resolver accepts closes the window; devices that parse to
            // nothing leave it open.
            if (resolveAdvertiseMsg) {
                if (resolveRecord(dev)) {
                    LogUtilBLE.i(TAG, "record:" + Useful.Bytes2HexString(dev.getScanRecord()));
                    // 延迟解析
                    delayReslveMsg();
                }
            } else {
                Log.d(TAG, "delay resolve msg");
            }
        }

        @Override
        public void scanTimeout() {
        }
    };

    /**
     * 延迟解析
     */
    final void delayReslveMsg() {
        // Closing first and reopening later gives the window: a record forwarded at t=0 blocks
        // further devices until about t=2000 ms.
        resolveAdvertiseMsg = false;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                resolveAdvertiseMsg = true;
            }
        }, DELAY_TIME);
    }

    /**
     * 销毁handler
     */
    private void destroyHandler() {
        if (handler != null) {
            // Dropping all pending callbacks also discards a queued reopen, so it cannot run after
            // the service is destroyed.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    private void destroyHandlerAndMessenger() {
        destroyHandler();
        this.messenger = null;
    }

    /**
     * 初始化解析器
     */
    private void initAbsScanRecordResolver(boolean isIbeacon) {
        // A new resolver replaces the previous one on each start, so the last request decides how
        // records are parsed.
        if (isIbeacon) {
            absScanRecordResolver = new FakeScanRecordResolver();
        } else {
            absScanRecordResolver = new NormalScanRecordResolver();
        }
    }

    /**
     * 初始化 handler和Messenger
     */
    private void initHandlerAndMessenger() {
        handler = new MessengerHandler(this);
        messenger = new Messenger(handler);
    }

    /**
     * 解析到数据
     */
    final boolean resolveRecord(BluetoothLeDevice composDevice) {
        // The iBeacon parse is tried first; the normal parse runs only when it returns null, and
        // false comes back only when both fail.
        IbeaconAdRecordBean ibeaconAdrecord = absScanRecordResolver.praseIbeaconAdrecord(composDevice);
        if (ibeaconAdrecord != null) {
            // Both replies put their bean under MESSAGE_KEY; the client tells them apart by what.
            Message ibeaconMessage = Message.obtain(null, 10104);
            Bundle ibeaconMsg = new Bundle();
            ibeaconMsg.putParcelable(MESSAGE_KEY, ibeaconAdrecord);
            ibeaconMessage.setData(ibeaconMsg);
            sendMessageToClient(ibeaconMessage);
        } else {
            AdRecordBean normalAdrecord = absScanRecordResolver.praseNormalAdrecord(composDevice);
            if (null == normalAdrecord) {
                return false;
            }
            // 发送到 客户端
            Message message = Message.obtain(null, 10102);
            Bundle msg = new Bundle();
            msg.putParcelable(MESSAGE_KEY, normalAdrecord);
            message.setData(msg);
            sendMessageToClient(message);
        }
        return true;
    }

    /**
     * 发送message到客户端
     */
    private void sendMessageToClient(Message message) {
        // 发送到 客户端
        if (sMessenger != null) {
            try {
                sMessenger.send(message);
            } catch (RemoteException e) {
                // A failed send stops the scan, so no more records are produced for that client.
                ToastUtils.showToast("发送消息回复失败");
                stopScan();
                e.printStackTrace();
            }
        }
    }

    /**
     * 使用 Fake 解析器扫描
     */
    final void startFokeScan(ScanServicerUUID scanServicerUUID) {
        // Opening the throttle lets the first matching device after a start be forwarded at once.
        this.resolveAdvertiseMsg = true;
        Log.d(TAG, "uuids:" + scanServicerUUID);
        initAbsScanRecordResolver(true);
        absScanRecordResolver.initScanUUids(scanServicerUUID);
        try {
            // The UUIDs go to the resolver, and the scan itself starts with a null UUID filter.
            OperationManager.getIOperationScan().startLeScan(null, leScanCallback);
        } catch (NotInitException e) {
            // Error code 1 only adds an extra log line; either way the client gets no reply.
            if (e.getError() == 1) {
                Log.e(TAG, "bluetooth error");
            }
            Log.e(TAG, "open scan error :" + e);
        }
    }

    /**
     * 扫描设备
     */
    final void startScan(ScanServicerUUID scanServicerUUID) {
        this.resolveAdvertiseMsg = true;
        Log.d(TAG, "uuids:" + scanServicerUUID);
        initAbsScanRecordResolver(false);
        try {
            // A null request leaves the scan without a UUID filter.
            OperationManager.getIOperationScan().startLeScan(scanServicerUUID == null ? null : scanServicerUUID.getUuids(), leScanCallback);
        } catch (NotInitException e) {
            if (e.getError() == 1) {
                Log.e(TAG, "bluetooth error");
            }
            Log.e(TAG, "open scan error :" + e);
        }
    }

    /**
     * 停止扫描设备
     */
    private void stopScan() {
        // Scanning APIs begin at API 18, so below that there is nothing to stop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            OperationManager.getIOperationScan().stopLeScan(leScanCallback);
        }
    }

    public BLELibScanService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Relies on onCreate having built messenger before any bind.
        return messenger.getBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initHandlerAndMessenger();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The scan is stopped before the handler goes, so no device callback can close the window
        // after teardown.
        stopScan();
        destroyHandlerAndMessenger();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected int getId() {
        // Fixed id this service hands to BaseService.
        return 10025;
    }

    static class MessengerHandler extends Handler {
        /**
         * Holding the service only weakly keeps queued messages from keeping a destroyed service
         * alive.
         */
        private WeakReference<BLELibScanService> bleScanServiceWeakReference;

        public MessengerHandler(BLELibScanService bleScanService) {
            bleScanServiceWeakReference = new WeakReference<BLELibScanService>(bleScanService);
        }

        @Override
        public void handleMessage(Message msg) {
            Bundle data;
            BLELibScanService bleScanService = bleScanServiceWeakReference.get();
            // Once the service has been collected, incoming requests are dropped.
            if (bleScanService == null) {
                return;
            }
            switch (msg.what) {
                case 10101:
                    // 保存客户端的Messenger用于回复扫描结果
                    data = msg.getData();
                    // replyTo is stored even when no data comes with the request, yet a scan
                    // starts only when a bundle is present.
                    bleScanService.sMessenger = msg.replyTo;
                    if (data != null) {
                        // The bundle needs this class loader to rebuild ScanServicerUUID, a class
                        // of this library, when it is unparcelled.
                        data.setClassLoader(getClass().getClassLoader());
                        bleScanService.startScan(data.<ScanServicerUUID>getParcelable("uuids"));
                    }
                    break;
                case 10103:
                    // 保存客户端的Messenger用于回复扫描结果
                    data = msg.getData();
                    bleScanService.sMessenger = msg.replyTo;
                    if (data != null) {
                        data.setClassLoader(getClass().getClassLoader());
                        // Same as the normal request, but the UUIDs configure the Fake resolver.
                        bleScanService.startFokeScan(data.<ScanServicerUUID>getParcelable("uuids"));
                    }
                    break;
                default:
                    // Any other what code gets the default Handler handling.
                    super.handleMessage(msg);
                    break;
            }
        }
    }
}
