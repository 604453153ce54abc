package garleno.audio;

import java.util.Set;

/**
 * Each callback carries both the selected device and the full available set.
 */
public interface AudioDeviceListener {
    /**
     * @param device 当前音频设备
     * @param availableDevices 所有可用音频设备
     */
    void onAudioDeviceChanged(AudioDevice device, Set<AudioDevice> availableDevices);
}
