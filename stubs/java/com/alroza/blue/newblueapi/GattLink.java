/*
 * Stand-in for the vendor BLE SDK behind com.alroza.blue.newblueapi (LeProxy, BleClient): the GATT
 * link to a door/elevator controller over Android's Bluetooth API. The vendor's service and
 * characteristic UUIDs are not in the tree, so the link writes to the first writable
 * characteristic and listens on the first notifying one the device offers. A message is UTF-8
 * text ended by '\n', written in 20-byte chunks; replies are read back the same way.
 */
package com.alroza.blue.newblueapi;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

abstract class GattLink {
    static final Charset UTF8 = Charset.forName("UTF-8");
    private static final int CHUNK = 20;

    final Context context;
    private final Map<String, Link> links = new HashMap<String, Link>();

    GattLink(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Sends a broadcast the way the caller listens for it. */
    abstract void broadcast(Intent intent);

    /** One complete reply line from the device. */
    abstract void onMessage(String mac, String message);

    private class Link extends BluetoothGattCallback {
        final String mac;
        BluetoothGatt gatt;
        BluetoothGattCharacteristic tx;
        boolean ready;
        boolean writing;
        final LinkedList<byte[]> queue = new LinkedList<byte[]>();
        final StringBuilder rx = new StringBuilder();

        Link(String mac) {
            this.mac = mac;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                g.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                drop(mac);
                g.close();
                broadcast(new Intent(LeProxy.ACTION_GATT_DISCONNECTED).putExtra(LeProxy.EXTRA_ADDRESS, mac));
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            BluetoothGattCharacteristic notify = null;
            for (BluetoothGattService service : g.getServices()) {
                for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                    int p = c.getProperties();
                    if (tx == null && (p & (BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) {
                        tx = c;
                    }
                    if (notify == null && (p & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                        notify = c;
                    }
                }
            }
            if (notify != null) {
                g.setCharacteristicNotification(notify, true);
            }
            ready = tx != null;
            if (ready) {
                broadcast(new Intent(LeProxy.ACTION_GATT_CONNECTED1).putExtra(LeProxy.EXTRA_ADDRESS, mac));
                writeNext();
            } else {
                g.disconnect();
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            synchronized (this) {
                writing = false;
            }
            writeNext();
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value) {
            received(value);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            received(c.getValue());
        }

        void received(byte[] value) {
            if (value == null) {
                return;
            }
            rx.append(new String(value, UTF8));
            int end;
            while ((end = rx.indexOf("\n")) >= 0) {
                String line = rx.substring(0, end);
                rx.delete(0, end + 1);
                if (line.length() > 0) {
                    onMessage(mac, line);
                }
            }
        }

        void enqueue(byte[] data) {
            for (int off = 0; off < data.length; off += CHUNK) {
                queue.add(Arrays.copyOfRange(data, off, Math.min(data.length, off + CHUNK)));
            }
            writeNext();
        }

        void writeNext() {
            byte[] chunk;
            synchronized (this) {
                if (!ready || writing) {
                    return;
                }
                chunk = queue.poll();
                if (chunk == null) {
                    broadcast(new Intent(LeProxy.ACTION_COMPLETE).putExtra(LeProxy.EXTRA_ADDRESS, mac));
                    return;
                }
                writing = true;
            }
            tx.setValue(chunk);
            if (!gatt.writeCharacteristic(tx)) {
                synchronized (this) {
                    writing = false;
                }
            }
        }
    }

    public boolean connect(String mac, boolean auth) {
        if (mac == null || !BluetoothAdapter.checkBluetoothAddress(mac)) {
            return false;
        }
        synchronized (links) {
            if (links.containsKey(mac)) {
                return true;
            }
        }
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (manager == null || manager.getAdapter() == null || !manager.getAdapter().isEnabled()) {
            return false;
        }
        Link link = new Link(mac);
        synchronized (links) {
            links.put(mac, link);
        }
        link.gatt = manager.getAdapter().getRemoteDevice(mac).connectGatt(context, false, link);
        if (link.gatt == null) {
            drop(mac);
            return false;
        }
        return true;
    }

    public boolean isConnected(String mac) {
        Link link = get(mac);
        return link != null && link.ready;
    }

    public void disconnect(String mac) {
        Link link = get(mac);
        if (link != null && link.gatt != null) {
            link.gatt.disconnect();
        }
    }

    void disconnectAll() {
        synchronized (links) {
            for (Link link : links.values()) {
                if (link.gatt != null) {
                    link.gatt.disconnect();
                    link.gatt.close();
                }
            }
            links.clear();
        }
    }

    /** Raw bytes, in 20-byte writes; false when the device is not connected. */
    public boolean send(String mac, byte[] data) {
        Link link = get(mac);
        if (link == null || data == null) {
            return false;
        }
        link.enqueue(data);
        return true;
    }

    /** One command: {"type":type,"data":json} as a line. */
    public boolean newWrite(String mac, String json, int type) {
        JSONObject frame = new JSONObject();
        try {
            frame.put("type", type);
            try {
                frame.put("data", new JSONObject(json));
            } catch (JSONException notAnObject) {
                frame.put("data", json);
            }
        } catch (JSONException e) {
            return false;
        }
        return send(mac, (frame.toString() + "\n").getBytes(UTF8));
    }

    private Link get(String mac) {
        synchronized (links) {
            return links.get(mac);
        }
    }

    private void drop(String mac) {
        synchronized (links) {
            links.remove(mac);
        }
    }
}
