/*
 * Forwards each audio device change, the reported device together with the current device set,
 * unchanged to the controller's onAudioManagerDevicesChanged.
 */
package app.call;

import java.util.Set;

import garleno.audio.AudioDevice;
import garleno.audio.AudioDeviceListener;

class AudioManagerStartTask implements AudioDeviceListener {

    final CallController controller;

    AudioManagerStartTask(CallController controller) {
        this.controller = controller;
    }

    @Override
    public void onAudioDeviceChanged(AudioDevice device, Set<AudioDevice> devices) {
        controller.onAudioManagerDevicesChanged(device, devices);
    }

}
