/*
 * Stand-in for the vendor BLE SDK's BleClient (com.alroza.blue.newblueapi), the elevator GATT
 * client of ActivityElevator. Link and framing: see GattLink. Events go out as support-library
 * local broadcasts with LeProxy's action names; a device reply line is handed on as it is in the
 * extra "bluetooth_le_data".
 */
package com.alroza.blue.newblueapi;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

public class BleClient extends GattLink {
    public static final String EXTRA_DATA = "bluetooth_le_data";

    private static BleClient instance;

    private BleClient(Context context) {
        super(context);
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new BleClient(context);
        }
    }

    /** null before init and after release. */
    public static synchronized BleClient getInstance() {
        return instance;
    }

    public static synchronized void release(Context context) {
        if (instance != null) {
            instance.disconnectAll();
            instance = null;
        }
    }

    public boolean connect(String mac, boolean auth, boolean autoConnect, boolean encrypt) {
        return connect(mac, auth);
    }

    @Override
    void broadcast(Intent intent) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    void onMessage(String mac, String message) {
        broadcast(new Intent(LeProxy.ACTION_DATA_AVAILABLE).putExtra(LeProxy.EXTRA_ADDRESS, mac).putExtra(EXTRA_DATA, message));
    }
}
