package garleno.audio;

import android.media.AudioManager;
import android.util.Log;

/**
 * Only logs audio focus changes. It never changes audio state or calls the manager it holds.
 */
class AudioFocusChangeListener implements AudioManager.OnAudioFocusChangeListener {
        final AppRtcAudioManager audioManager;
        AudioFocusChangeListener(AppRtcAudioManager audioManager){
            this.audioManager = audioManager;
        }

        @Override
        public void onAudioFocusChange(int focusChange) {
            String typeOfChange;
            // The cases are the AudioManager focus constants: losses are negative and gains are
            // positive. Any other value is logged as AUDIOFOCUS_INVALID.
            switch (focusChange) {
                case -3:
                    typeOfChange = "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK";
                    break;
                case -2:
                    typeOfChange = "AUDIOFOCUS_LOSS_TRANSIENT";
                    break;
                case -1:
                    typeOfChange = "AUDIOFOCUS_LOSS";
                    break;
                case 1:
                    typeOfChange = "AUDIOFOCUS_GAIN";
                    break;
                case 2:
                    typeOfChange = "AUDIOFOCUS_GAIN_TRANSIENT";
                    break;
                case 3:
                    typeOfChange = "AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK";
                    break;
                case 4:
                    typeOfChange = "AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE";
                    break;
                default:
                    typeOfChange = "AUDIOFOCUS_INVALID";
            }
            Log.d("AppRTCAudioManager", "onAudioFocusChange: " + typeOfChange);
        }
}
