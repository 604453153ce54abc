package com.garleno.zzwlib.robolectric;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBluetoothLeAdvertiser;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Robolectric's advertiser shadow keeps only the data of the last 3-argument startAdvertising;
 * this one also records each request with its scan response (the door opening puts the phone
 * there). Registered in robolectric.properties.
 */
@Implements(BluetoothLeAdvertiser.class)
public class ShadowLeAdvertiserRequests extends ShadowBluetoothLeAdvertiser {
    @RealObject
    private BluetoothLeAdvertiser realAdvertiser;

    /** {advertise data, scan response} of every request, in order. */
    public final List<AdvertiseData[]> requests = new CopyOnWriteArrayList<>();
    /**
     * The same of every advertiser: a phone has one Bluetooth adapter, a test JVM one per test, and
     * blelib's process-wide advertiser can still hold an earlier test's one (a thread of that test's
     * advertising may set it while the next test's application starts). A test clears it first.
     */
    public static final List<AdvertiseData[]> ALL_REQUESTS = new CopyOnWriteArrayList<>();

    @Implementation
    protected void startAdvertising(AdvertiseSettings settings, AdvertiseData advertiseData,
            AdvertiseData scanResponse, AdvertiseCallback callback) {
        AdvertiseData[] request = {advertiseData, scanResponse};
        requests.add(request);
        ALL_REQUESTS.add(request);
        reflector(AdvertiserReflector.class, realAdvertiser).startAdvertising(settings, advertiseData, scanResponse, callback);
    }

    @ForType(BluetoothLeAdvertiser.class)
    interface AdvertiserReflector {
        @Direct
        void startAdvertising(AdvertiseSettings settings, AdvertiseData advertiseData,
                AdvertiseData scanResponse, AdvertiseCallback callback);
    }
}
