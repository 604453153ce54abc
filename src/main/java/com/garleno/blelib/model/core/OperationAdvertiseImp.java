/*
 * Public entry point for BLE advertising: one shared instance that forwards each start and stop
 * request unchanged to a package-private OperationAdvertiseResolver, which checks the platform
 * version and hands the work on to ZBluetoothAd.
 */
package com.garleno.blelib.model.core;

import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.os.ParcelUuid;

import com.garleno.blelib.interf.IOperationAdvertise;

/**
 * 实现设备之间的交互
 */

public class OperationAdvertiseImp implements IOperationAdvertise {

    OperationAdvertiseImp() {
    }

    /**
     * Returns the same instance on every call; the JVM builds it once, when this call first
     * initialises MyClassHolder.
     */
    public static IOperationAdvertise create() {
        return MyClassHolder.instance;
    }

    /**
     * One resolver per instance, so every caller of create() shares it.
     */
    private OperationAdvertiseResolver operationAdvertiseResolver = new OperationAdvertiseResolver();

    @Override
    public void startAdvertiseAction(int timeOutInMillis,int manufactureId, byte[] manufactureData, ParcelUuid serviceDataUuid, byte[] serverUUIDData, ParcelUuid... serveruuids) {
        operationAdvertiseResolver.startAdvertiseAction(timeOutInMillis,manufactureId, manufactureData, serviceDataUuid, serverUUIDData, serveruuids);
    }

    @Override
    public void startAdvertiseAction(int timeOutInMillis, AdvertiseSettings advertiseSettings, AdvertiseData advertiseData, AdvertiseData scanResponse) {
        operationAdvertiseResolver.startAdvertiseAction(timeOutInMillis,advertiseSettings,advertiseData,scanResponse);
    }

    @Override
    public void stopAdvertiseAction() {
        operationAdvertiseResolver.stopAdvertiseAction();
    }

    static class MyClassHolder {
        private MyClassHolder() {
        }

        static final OperationAdvertiseImp instance = new OperationAdvertiseImp();
    }
}
