/*
 * Writes each audio focus change that Android's AudioManager reports to the debug log under its
 * constant name. The listener only logs: it does not pause, duck or resume any audio in response.
 */
package garleno.audio;

import android.media.AudioManager;
import android.util.Log;

class AudioFocusChangeListener implements AudioManager.OnAudioFocusChangeListener {
        /**
         * Held for the audio manager that owns this listener; the focus callback below does not
         * read it.
         */
        final AppRtcAudioManager audioManager;
        AudioFocusChangeListener(AppRtcAudioManager audioManager){
            this.audioManager = audioManager;
        }

        @Override
        public void onAudioFocusChange(int focusChange) {
            String typeOfChange;
            // Each of the seven known focus constants maps to its own name. Any other code, for
            // example a value added in a later platform release, falls to the default and is
            // logged as AUDIOFOCUS_INVALID.
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    typeOfChange = "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK";
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    typeOfChange = "AUDIOFOCUS_LOSS_TRANSIENT";
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    typeOfChange = "AUDIOFOCUS_LOSS";
                    break;
                case AudioManager.AUDIOFOCUS_GAIN:
                    typeOfChange = "AUDIOFOCUS_GAIN";
                    break;
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                    typeOfChange = "AUDIOFOCUS_GAIN_TRANSIENT";
                    break;
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
                    typeOfChange = "AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK";
                    break;
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE:
                    typeOfChange = "AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE";
                    break;
                default:
                    typeOfChange = "AUDIOFOCUS_INVALID";
            }
            Log.d("AppRTCAudioManager", "onAudioFocusChange: " + typeOfChange);
        }
}
