/*
 * Wraps the audio manager's updateState call so it can be posted or scheduled as a Runnable.
 */
package garleno.audio;

class AudioManagerRunnable implements Runnable {
    final  AppRtcAudioManager audioManager;

    AudioManagerRunnable(AppRtcAudioManager audioManager){
        this.audioManager = audioManager;
    }

    @Override
    public void run() {
        audioManager.updateState();
    }
}
