package com.garleno.blelib.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.garleno.blelib.bean.ScanServicerUUID;

import java.lang.ref.WeakReference;

class MessengerHandler extends Handler {
    /**
     * A weak reference, so queued messages do not keep a destroyed service alive. Once it is
     * collected, messages are ignored.
     */
    private WeakReference<BLELibScanService> bleScanServiceWeakReference;

    public MessengerHandler(BLELibScanService bleScanService) {
        bleScanServiceWeakReference = new WeakReference<BLELibScanService>(bleScanService);
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle data;
        BLELibScanService bleScanService = bleScanServiceWeakReference.get();
        if (bleScanService == null) {
            return;
        }
        switch (msg.what) {
            // 10101 starts a normal scan and 10103 an iBeacon scan. replyTo is stored even when
            // there is no data and no scan starts.
            case 10101:
                // 保存客户端的Messenger用于回复扫描结果
                data = msg.getData();
                bleScanService.sMessenger = msg.replyTo;
                if (data != null) {
                    // Needed so the ScanServicerUUID parcelable can be unmarshalled with this
                    // library's class loader.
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
                    bleScanService.startFokeScan(data.<ScanServicerUUID>getParcelable("uuids"));
                }
                break;
            default:
                super.handleMessage(msg);
                break;
        }
    }
}
