/*
 * A demo screen that drives the BLE library through the ZZWBLEManager singleton, with four buttons
 * for starting and stopping a scan and an advertisement. onClick checks that the device has BLE,
 * then sends each button to one helper. Scan callbacks log the signal strength and decode
 * service-data and manufacturer-data records from each advertisement. When the scan service
 * reports a disconnect, a scan is restarted through the shared handler. onCreate also starts
 * BLELibAdService.
 */
package com.garleno.blelib.bledemo;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelUuid;
import android.util.Log;
import android.view.View;

import com.garleno.blelib.R;
import com.garleno.blelib.bean.AdRecordBean;
import com.garleno.blelib.bean.IbeaconAdRecordBean;
import com.garleno.blelib.interf.IScanDataCallBack;
import com.garleno.blelib.logging.LogUtilBLE;
import com.garleno.blelib.model.core.ZZWBLEManager;
import com.garleno.blelib.model.record.AdRecord;
import com.garleno.blelib.model.record.AdRecordUtil;
import com.garleno.blelib.service.BLELibAdService;
import com.garleno.blelib.util.ToastUtils;

import java.util.List;

public class BLEMainActivity extends Activity implements View.OnClickListener{
    static final String TAG = BLEMainActivity.class.getSimpleName();

    /**
     * Created with the activity on the main thread, so it is bound to the main looper and posted
     * restarts run on the UI thread.
     */
    Handler handler = new Handler();

    /**
     * Returns a new one-element array on every call, and both scan helpers filter on it.
     */
    private String[] getUUIDs() {
        return new String[]{"00000001-0000-1000-8000-00805f9b34fb"};
    }

    private void sendBLEAdbertise() {
        byte[] firstData = new byte[]{0x30, 0x36, 0x34, 0x33, 0x32, 0x31};
        byte[] secondData = new byte[]{0x39, 0x38, 0x37, 0x36, 0x35, 0x34};
        ParcelUuid parcelUuid = ParcelUuid.fromString("0000aaaa-0000-1000-8000-00805f9b34fb");
        ParcelUuid parcelUuid2 = ParcelUuid.fromString("00000001-0000-1000-8000-00805f9b34fb");
        ParcelUuid parcelUuid3 = ParcelUuid.fromString("0000000a-0000-1000-8000-00805f9b34fb");
        // Passes a timeout of 5000, the value 0x01aa, two 6-byte payloads and three UUIDs. Unlike
        // stopping, starting is not guarded by an SDK check here.
        ZZWBLEManager.getInstance().startAdvertise(5000, 0x01aa,firstData,parcelUuid,secondData,parcelUuid2,parcelUuid3);
    }

    private void startFakeScan() {
        // The start-scan button leads here, not to startScan. The callback logic matches
        // startScan, but a disconnect restarts through startScan.
        ZZWBLEManager.getInstance().startFakeLeScan(getUUIDs(), new IScanDataCallBack() {
            @Override
            public void receiverData(AdRecordBean bean) {
                // The callback contract allows null for invalid data, so the method returns before
                // reading records.
                if (bean == null) {
                    return;
                }
                List<AdRecord> list = bean.getAdRecords();
                //信号强度
                LogUtilBLE.i(TAG, "信号强度 ：" + bean.getRssi());
                for (AdRecord adRecord : list) {
                    int type = adRecord.getType();
                    // Type 22 (0x16) is the Bluetooth AD type for service data and 0xff is
                    // manufacturer-specific data. Every other record type is ignored.
                    if (type == 22) {//service data
                        String logTag = AdRecordUtil.getServiceDataAsString(adRecord);
                        LogUtilBLE.i(TAG, "servicedata ：" + logTag);
                    } else if (type == 0xff) {//manufacture data
                        String logTag = AdRecordUtil.getManufacturerSpecificDataAsString(2, adRecord);
                        LogUtilBLE.i(TAG, "manufactureData ：" + logTag);
                    }
                }
            }

            @Override
            public void receiverIBeaconData(IbeaconAdRecordBean bean) {
                LogUtilBLE.i(TAG, "ibeacon ：" + bean);
            }

            @Override
            public void connectedStatus(@Status int status) {
                if (status == DIS_CONNECTED) {
                    Log.e(BLEMainActivity.TAG, "scan service disconnect prepare restart");
                    // Posting defers the restart until after this callback returns instead of
                    // re-entering the manager from inside its own callback. CONNECTED and
                    // RE_CONNECT are ignored.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            startScan();
                        }
                    });
                }
            }
        });
    }

    /**
     * Each disconnect posts a new call to this method, which registers a fresh callback, so the
     * scan keeps restarting for as long as disconnects arrive.
     */
    final void startScan() {
        ZZWBLEManager.getInstance().startLeScan(getUUIDs(), new IScanDataCallBack() {
            @Override
            public void connectedStatus(@Status int status) {
                if (status == DIS_CONNECTED) {
                    Log.e(BLEMainActivity.TAG, "scan service disconnect prepare restart");
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            startScan();
                        }
                    });
                }
            }

            @Override
            public void receiverData(AdRecordBean bean) {
                if (bean == null) {
                    return;
                }
                List<AdRecord> list = bean.getAdRecords();
                //信号强度
                LogUtilBLE.i(TAG, "信号强度 ：" + bean.getRssi());
                for (AdRecord adRecord : list) {
                    int type = adRecord.getType();
                    if (type == 22) {//service data
                        String logTag = AdRecordUtil.getServiceDataAsString(adRecord);
                        LogUtilBLE.i(TAG, "servicedata ：" + logTag);
                    } else if (type == 0xff) {//manufacture data
                        String logTag = AdRecordUtil.getManufacturerSpecificDataAsString(2, adRecord);
                        LogUtilBLE.i(TAG, "manufactureData ：" + logTag);
                    }
                }
            }

            @Override
            public void receiverIBeaconData(IbeaconAdRecordBean ibeaconAdRecordBean) {
                LogUtilBLE.i(TAG, "ibeaconAdRecordBean ：" + ibeaconAdRecordBean);
            }
        });
    }

    private void stopBLEAdvertise() {
        // Stopping is skipped below API 21 (LOLLIPOP), so on older devices this does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ZZWBLEManager.getInstance().stopAdvertise();
        }
    }

    private void stopScan() {
        ZZWBLEManager.getInstance().stopLeScan();
    }

    @Override
    public void onClick(View v) {
        // Checked on every click, so no button does anything on a device without BLE. The user
        // sees a toast instead.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Log.e(TAG, "not support ble");
            ToastUtils.showToast("不支持");
            return;
        }
        int viewID = v.getId();
        if (viewID == R.id.btn_start_scan) {
            startFakeScan();
        } else if (viewID == R.id.btn_stop_scan) {
            stopScan();
        } else if (viewID == R.id.btn_start_send) {
            sendBLEAdbertise();
        } else if (viewID == R.id.btn_stop_send) {
            stopBLEAdvertise();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blemain);
        findViewById(R.id.btn_start_scan).setOnClickListener(this);
        findViewById(R.id.btn_stop_scan).setOnClickListener(this);
        findViewById(R.id.btn_start_send).setOnClickListener(this);
        findViewById(R.id.btn_stop_send).setOnClickListener(this);
        // Started rather than bound, so the service's lifetime is not tied to this activity.
        Intent intent = new Intent(this, BLELibAdService.class);
        startService(intent);
    }

    @Override
    protected void onDestroy() {
        stopScan();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
