/*
 * Tracks whether a Bluetooth headset can carry call audio and switches the audio manager's SCO
 * link on and off. start checks the Bluetooth permission and asks the adapter for a headset
 * profile proxy, which is delivered to serviceListener. updateAudioDevice reads the connected
 * headsets, updates state and asks AppRtcAudioManager to re-evaluate. startScoAudio and
 * stopScoAudio move state between HEADSET_AVAILABLE and SCO_CONNECTED. stop undoes all of this and
 * returns state to UNINITIALIZED, so start must run again before the other methods have any
 * effect.
 */
package garleno.audio;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Process;

import java.util.List;

import app.http.Logger;

/**
 * Bluetooth headset part of the call audio: watches the headset profile and routes call audio over
 * SCO while a headset is chosen.
 */
class BluetoothManager {
    private final Context context;
    private final AppRtcAudioManager apprtcAudioManager;
    private final AudioManager audioManager;
    private final BluetoothServiceListener serviceListener = new BluetoothServiceListener(this);
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Stays UNINITIALIZED when start returns early (no permission, no adapter, proxy request
     * refused), which makes updateAudioDevice a no-op.
     */
    BluetoothState state = BluetoothState.UNINITIALIZED;
    BluetoothHeadset headset;
    BluetoothDevice bluetoothDevice;

    BluetoothManager(Context context, AppRtcAudioManager audioManager) {
        this.context = context;
        this.apprtcAudioManager = audioManager;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    void start() {
        // Android 12 (API 31) and later require BLUETOOTH_CONNECT for headset access, while older
        // releases check BLUETOOTH.
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? Manifest.permission.BLUETOOTH_CONNECT : Manifest.permission.BLUETOOTH;
        if (context.checkPermission(permission, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
            Logger.w("AppRTCBluetoothManager", "Process lacks " + permission + " permission");
            return;
        }
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            Logger.w("AppRTCBluetoothManager", "Device does not support Bluetooth");
            return;
        }
        if (!bluetoothAdapter.getProfileProxy(context, serviceListener, BluetoothProfile.HEADSET)) {
            Logger.e("AppRTCBluetoothManager", "BluetoothAdapter.getProfileProxy(HEADSET) failed");
            return;
        }
        state = BluetoothState.HEADSET_UNAVAILABLE;
    }

    void stop() {
        // SCO is stopped while state still reads SCO_CONNECTING or SCO_CONNECTED. stopScoAudio
        // checks that state, so resetting state first would leave the link open.
        stopScoAudio();
        if (bluetoothAdapter != null && headset != null) {
            bluetoothAdapter.closeProfileProxy(BluetoothProfile.HEADSET, headset);
        }
        headset = null;
        bluetoothDevice = null;
        bluetoothAdapter = null;
        state = BluetoothState.UNINITIALIZED;
    }

    /** Looks at the connected headsets and lets the audio manager choose again. */
    void updateAudioDevice() {
        if (state == BluetoothState.UNINITIALIZED || headset == null) {
            return;
        }
        List<BluetoothDevice> devices = headset.getConnectedDevices();
        if (devices.isEmpty()) {
            bluetoothDevice = null;
            stopScoAudio();
            state = BluetoothState.HEADSET_UNAVAILABLE;
        } else {
            // When several headsets are connected, only the first in the list is used.
            bluetoothDevice = devices.get(0);
            // An active SCO link stays SCO_CONNECTED on each refresh instead of being downgraded
            // to HEADSET_AVAILABLE.
            if (state != BluetoothState.SCO_CONNECTED) {
                state = BluetoothState.HEADSET_AVAILABLE;
            }
        }
        apprtcAudioManager.postUpdateState();
    }

    void startScoAudio() {
        if (state != BluetoothState.HEADSET_AVAILABLE) {
            return;
        }
        audioManager.startBluetoothSco();
        audioManager.setBluetoothScoOn(true);
        state = BluetoothState.SCO_CONNECTED;
    }

    void stopScoAudio() {
        if (state != BluetoothState.SCO_CONNECTING && state != BluetoothState.SCO_CONNECTED) {
            return;
        }
        audioManager.stopBluetoothSco();
        audioManager.setBluetoothScoOn(false);
        // If the device is still connected, the headset becomes available for a later
        // startScoAudio; otherwise it is marked unavailable.
        state = bluetoothDevice != null ? BluetoothState.HEADSET_AVAILABLE : BluetoothState.HEADSET_UNAVAILABLE;
    }
}
