/*
 * Values run from uninitialized, through headset availability, to the SCO link stages.
 */
package garleno.audio;

// Bluetooth connection state.
public enum BluetoothState {
    UNINITIALIZED,
    ERROR,
    HEADSET_UNAVAILABLE,
    HEADSET_AVAILABLE,
    SCO_DISCONNECTING,
    SCO_CONNECTING,
    SCO_CONNECTED
}
