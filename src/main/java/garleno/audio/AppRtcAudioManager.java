/*
 * Handles the phone's audio for one call at a time through a small state machine: create gives
 * PREINITIALIZED, start gives RUNNING, and stop returns to UNINITIALIZED. start saves the mode,
 * speaker and mute settings, takes transient voice-call focus, switches to communication mode and
 * listens for wired-headset plugs. stop restores the saved settings. Changes in the Bluetooth or
 * wired headset both lead into updateState, which picks one output device and reports it to the
 * listener.
 */
package garleno.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

/**
 * Audio routing of a call: communication mode, audio focus, the device in use (Bluetooth headset,
 * wired headset, speaker phone or earpiece) and the call volume. start/stop run on the main thread.
 */
public class AppRtcAudioManager {
    private static final String TAG = "AppRTCAudioManager";

    private final Context apprtcContext;
    private final AudioManager audioManager;
    private final BluetoothManager bluetoothManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AudioDeviceListener audioManagerEvents;
    /**
     * Guards start and stop, and updateState does nothing unless this is RUNNING.
     */
    private AudioManagerState amState = AudioManagerState.UNINITIALIZED;
    /**
     * These values are read in start and put back in stop, so a call leaves the device's audio
     * settings as it found them.
     */
    private int savedAudioMode = AudioManager.MODE_INVALID;
    private boolean savedIsSpeakerPhoneOn;
    private boolean savedIsMicrophoneMute;
    private boolean hasWiredHeadset;
    private AudioDevice selectedAudioDevice = AudioDevice.NONE;
    private Set<AudioDevice> audioDevices = new HashSet<AudioDevice>();
    private AudioManager.OnAudioFocusChangeListener audioFocusChangeListener;
    private BroadcastReceiver wiredHeadsetReceiver;

    public static AppRtcAudioManager create(Context context) {
        return new AppRtcAudioManager(context);
    }

    private AppRtcAudioManager(Context context) {
        apprtcContext = context;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        bluetoothManager = new BluetoothManager(context, this);
        amState = AudioManagerState.PREINITIALIZED;
    }

    public void start(AudioDeviceListener audioManagerEvents) {
        // A second start without a stop is refused, so the saved settings are not overwritten with
        // the call's own ones.
        if (amState == AudioManagerState.RUNNING) {
            Log.e(TAG, "AudioManager is already active");
            return;
        }
        Log.d(TAG, "AudioManager starts...");
        this.audioManagerEvents = audioManagerEvents;
        amState = AudioManagerState.RUNNING;
        savedAudioMode = audioManager.getMode();
        savedIsSpeakerPhoneOn = audioManager.isSpeakerphoneOn();
        savedIsMicrophoneMute = audioManager.isMicrophoneMute();
        hasWiredHeadset = audioManager.isWiredHeadsetOn();
        audioFocusChangeListener = new AudioFocusChangeListener(this);
        int result = audioManager.requestAudioFocus(audioFocusChangeListener,
                AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        Log.d(TAG, "Audio focus request " + (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED ? "granted" : "failed"));
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setMicrophoneMute(false);
        bluetoothManager.start();
        wiredHeadsetReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The plug broadcast's "state" extra is 1 when plugged in. Any other value, or a
                // missing extra, counts as unplugged.
                hasWiredHeadset = intent.getIntExtra("state", 0) == 1;
                updateState();
            }
        };
        apprtcContext.registerReceiver(wiredHeadsetReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
        updateState();
    }

    public void stop() {
        if (amState != AudioManagerState.RUNNING) {
            Log.e(TAG, "Trying to stop AudioManager in incorrect state: " + amState);
            return;
        }
        // The state changes first, so an update that is still queued returns early instead of
        // rerouting the audio.
        amState = AudioManagerState.UNINITIALIZED;
        apprtcContext.unregisterReceiver(wiredHeadsetReceiver);
        bluetoothManager.stop();
        audioManager.setSpeakerphoneOn(savedIsSpeakerPhoneOn);
        audioManager.setMicrophoneMute(savedIsMicrophoneMute);
        audioManager.setMode(savedAudioMode);
        audioManager.abandonAudioFocus(audioFocusChangeListener);
        audioFocusChangeListener = null;
        audioManagerEvents = null;
        selectedAudioDevice = AudioDevice.NONE;
        // The reset set and the NONE device make the next start report its first device choice
        // even when it matches the last call's.
        audioDevices = new HashSet<AudioDevice>();
        Log.d(TAG, "AudioManager stopped");
    }

    public void adjustRaiseStreamVolume() {
        // Steps the voice-call stream by one notch and shows the system volume UI. It works
        // whether or not the manager is running.
        audioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
    }

    public void adjustLowerStreamVolume() {
        audioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
    }

    /** Posted by the Bluetooth manager when the headset comes or goes. */
    void postUpdateState() {
        // Queues an AudioManagerRunnable on the main-looper handler rather than doing the work on
        // the caller's thread.
        handler.post(new AudioManagerRunnable(this));
    }

    /**
     * Picks the device: a Bluetooth headset first, then a wired headset, else the speaker phone (an
     * intercom call is hands-free). Tells the listener when the choice or the set changes.
     */
    void updateState() {
        if (amState != AudioManagerState.RUNNING) {
            return;
        }
        Set<AudioDevice> newDevices = new HashSet<AudioDevice>();
        // Bluetooth counts as present both when a headset is only available and when its SCO link
        // is already up.
        boolean bluetooth = bluetoothManager.state == BluetoothState.HEADSET_AVAILABLE
                || bluetoothManager.state == BluetoothState.SCO_CONNECTED;
        if (bluetooth) {
            newDevices.add(AudioDevice.BLUETOOTH);
        }
        if (hasWiredHeadset) {
            newDevices.add(AudioDevice.WIRED_HEADSET);
        } else {
            newDevices.add(AudioDevice.SPEAKER_PHONE);
            // The earpiece is only listed, on devices with telephony and without a wired headset.
            // It is never the selected device.
            if (apprtcContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
                newDevices.add(AudioDevice.EARPIECE);
            }
        }
        // Example: a Bluetooth headset plus a wired one gives {BLUETOOTH, WIRED_HEADSET} with
        // BLUETOOTH selected. With neither, a phone gives {SPEAKER_PHONE, EARPIECE} with
        // SPEAKER_PHONE selected.
        AudioDevice newDevice = bluetooth ? AudioDevice.BLUETOOTH
                : hasWiredHeadset ? AudioDevice.WIRED_HEADSET : AudioDevice.SPEAKER_PHONE;
        if (newDevice == AudioDevice.BLUETOOTH) {
            bluetoothManager.startScoAudio();
        } else {
            bluetoothManager.stopScoAudio();
        }
        // The speaker is turned off for either headset, so the call does not also play aloud.
        audioManager.setSpeakerphoneOn(newDevice == AudioDevice.SPEAKER_PHONE);
        // The listener hears only of a real change in the chosen device or the available set, not
        // of every broadcast.
        if (newDevice != selectedAudioDevice || !newDevices.equals(audioDevices)) {
            selectedAudioDevice = newDevice;
            audioDevices = newDevices;
            Log.d(TAG, "New device status: available=" + audioDevices + ", selected=" + selectedAudioDevice);
            if (audioManagerEvents != null) {
                audioManagerEvents.onAudioDeviceChanged(selectedAudioDevice, audioDevices);
            }
        }
    }
}
