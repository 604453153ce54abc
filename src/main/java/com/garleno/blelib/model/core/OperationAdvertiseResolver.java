/*
 * Checks the platform version on each advertising request before it reaches the ZBluetoothAd
 * singleton. From Android 5.0 (API 21), where the BLE advertiser API exists, the request is passed
 * on; below that, start requests only show a toast and stop requests do nothing. Both start
 * overloads and stop follow this same pattern.
 */
package com.garleno.blelib.model.core;

import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.os.ParcelUuid;

import com.garleno.blelib.interf.IOperationAdvertise;
import com.garleno.blelib.util.ToastUtils;

class OperationAdvertiseResolver implements IOperationAdvertise {
    /**
     * 发送广播
     *
     * @param manufactureId 制造商ID
     */
    public void startAction(final int manufactureId, final byte[] manufactureData, final ParcelUuid serviceDataUuid, byte[] serverUUIDData, ParcelUuid... serveruuids) {
        // A timeout of 0 means no limit: it advertises until stopAdvertiseAction.
        startAdvertiseAction(0,manufactureId,manufactureData,serviceDataUuid,serverUUIDData,serveruuids);
    }

    /**
     * Field-level form: ZBluetoothAd builds the arguments into AdvertiseData, leaving out the
     * manufacturer part when manufactureId is -1 or its bytes are null.
     */
    @Override
    public void startAdvertiseAction(int timeOutInMillis,final int manufactureId, final byte[] manufactureData, final ParcelUuid serviceDataUuid, byte[] serverUUIDData, ParcelUuid... serveruuids) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            //系统版本5.0及以上才使用Ble发送数据
            ZBluetoothAd.getInstance().startAction(timeOutInMillis,manufactureId, manufactureData, serviceDataUuid, serverUUIDData, serveruuids);
        } else {
            ToastUtils.showToast("当前系统不支持BLE广播发送");
        }
    }

    /**
     * Prebuilt form: the caller supplies the settings and both data blocks, and ZBluetoothAd uses
     * timeOutInMillis only as a delay before stopping.
     */
    @Override
    public void startAdvertiseAction(int timeOutInMillis, AdvertiseSettings advertiseSettings, AdvertiseData advertiseData, AdvertiseData scanResponse) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            //系统版本5.0及以上才使用Ble发送数据
            ZBluetoothAd.getInstance().startAction(timeOutInMillis,advertiseSettings,advertiseData,scanResponse);
        } else {
            ToastUtils.showToast("当前系统不支持BLE广播发送");
        }
    }

    @Override
    public void stopAdvertiseAction() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            //系统版本5.0及以上才支持Ble广播
            ZBluetoothAd.getInstance().stopAction();
        }
    }
}
