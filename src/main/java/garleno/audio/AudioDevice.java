/*
 * Enumerates the audio device kinds, plus NONE for no device.
 */
package garleno.audio;

public enum AudioDevice {SPEAKER_PHONE,WIRED_HEADSET,EARPIECE,BLUETOOTH,
    NONE}
