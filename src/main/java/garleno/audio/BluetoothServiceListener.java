/*
 * Handles Bluetooth profile proxy callbacks by writing straight into the shared BluetoothManager's
 * headset, bluetoothDevice and state fields, then asking it to recompute the audio device. Only
 * the headset profile (value 1) is handled, and other profiles return at once. Both callbacks do
 * nothing while the manager is UNINITIALIZED. On disconnect, SCO audio is stopped first, then the
 * headset and device references are cleared and the state becomes HEADSET_UNAVAILABLE.
 */
package garleno.audio;

import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;

import app.http.Logger;

class BluetoothServiceListener implements BluetoothProfile.ServiceListener {
    final BluetoothManager manager;

    BluetoothServiceListener(BluetoothManager manager) {
        this.manager = manager;
    }

    @Override
    public void onServiceConnected(int profile, BluetoothProfile proxy) {
        // 1 == BluetoothProfile.HEADSET
        if(profile != 1) {
            return;
        }
        // Leaves the manager's fields untouched until it has left UNINITIALIZED.
        if (manager.state == BluetoothState.UNINITIALIZED) {
            return;
        }
        Logger.d("AppRTCBluetoothManager", "BluetoothServiceListener.onServiceConnected: BT state=" + manager.state);
        // This cast depends on the profile check above, so only headset proxies reach it.
        manager.headset = (BluetoothHeadset)proxy;
        manager.updateAudioDevice();
        Logger.d("AppRTCBluetoothManager", "onServiceConnected done: BT state=" + manager.state);
    }

    @Override
    public void onServiceDisconnected(int profile) {
        if(profile != 1) {
            return;
        }
        if (manager.state == BluetoothState.UNINITIALIZED) {
            return;
        }
        Logger.d("AppRTCBluetoothManager", "BluetoothServiceListener.onServiceDisconnected: BT state=" + manager.state);
        manager.stopScoAudio();
        manager.headset = null;
        manager.bluetoothDevice = null;
        // updateAudioDevice below therefore sees a null headset and HEADSET_UNAVAILABLE.
        manager.state = BluetoothState.HEADSET_UNAVAILABLE;
        manager.updateAudioDevice();
        Logger.d("AppRTCBluetoothManager", "onServiceDisconnected done: BT state=" + manager.state);
    }
}
