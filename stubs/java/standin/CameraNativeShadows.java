package standin;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-ins for the camera SDK's other native libraries (libJNIHelper, libMediaSDK,
 * libVoiceControllerJni, libIPCSearch, libSoundConfig): Robolectric shadows of their JNI classes
 * in com.norvivik.base. The player plays what the camera cloud (CameraCloud) serves: a live
 * session it handed out or a recorded alarm clip; other URLs are not found. Talk audio starts only
 * for a talk session the cloud opened. The LAN search and sound config have no device to reach and
 * answer with the natives' defaults.
 */
public class CameraNativeShadows {

    /** libJNIHelper: the class map is only needed by native code. */
    @Implements(className = "com.norvivik.base.JNIHelper")
    public static class ShadowJNIHelper {
    }

    @Implements(className = "com.norvivik.base.IPCSearch")
    public static class ShadowIPCSearch {
    }

    @Implements(className = "com.norvivik.base.SoundConfig")
    public static class ShadowSoundConfig {
    }

    /** libMediaSDK: handles of open players and their state (0 playing, 1 paused). */
    @Implements(className = "com.norvivik.base.MediaSDK")
    public static class ShadowMediaSDK {
        static final Map<Integer, String> players = new HashMap<>();
        static final Map<Integer, Integer> state = new HashMap<>();
        static int nextHandle = 1;

        @Resetter
        public static synchronized void reset() {
            players.clear();
            state.clear();
        }

        public static synchronized Map<Integer, String> players() {
            return new HashMap<>(players);
        }

        public static synchronized boolean isPaused(int handle) {
            return Integer.valueOf(1).equals(state.get(handle));
        }

        @Implementation
        protected int PlayJNI(String url, Object surface, boolean preview, int nPlayType, int bufferTime,
                              String rtspUsername, String rtspPassword, boolean openSound, boolean udpRealtime,
                              boolean openRecord, com.norvivik.base.MediaSDK.Callback callback) {
            if (url == null || !(CameraCloud.liveSessionExists(url) || CameraCloud.clipExists(url))) {
                return -1381258232; // MediaSDK_StreamNotFound
            }
            synchronized (ShadowMediaSDK.class) {
                int h = nextHandle++;
                players.put(h, url);
                state.put(h, 0);
                return h;
            }
        }

        @Implementation
        protected int StopJNI(int handle) {
            synchronized (ShadowMediaSDK.class) {
                state.remove(handle);
                return players.remove(handle) == null ? -1 : 0;
            }
        }

        @Implementation
        protected int MediaControlJNI(int handle, int command, int param) {
            synchronized (ShadowMediaSDK.class) {
                if (!players.containsKey(handle)) return -1;
                // MediaControl_Pause = 0, MediaControl_Resume = 1
                if (command == 0 || command == 1) state.put(handle, command == 0 ? 1 : 0);
                return 0;
            }
        }
    }

    /** libVoiceControllerJni: the app's audio leg of a talk session. */
    @Implements(className = "com.norvivik.base.VoiceControllerJni")
    public static class ShadowVoiceControllerJni {
        static String peer;

        @Resetter
        public static synchronized void reset() {
            peer = null;
        }

        public static synchronized String peer() {
            return peer;
        }

        @Implementation
        protected boolean startVoiceTalkJniJNI(String mediaPeerID, int mediaPort, int ssrc) {
            if (!"camera-cloud".equals(mediaPeerID) || mediaPort <= 0 || !CameraCloud.talkSessionExists(ssrc)) {
                return false;
            }
            synchronized (ShadowVoiceControllerJni.class) {
                peer = mediaPeerID + ":" + mediaPort;
            }
            return true;
        }

        @Implementation
        protected boolean stopVoiceTalkJniJNI() {
            synchronized (ShadowVoiceControllerJni.class) {
                boolean was = peer != null;
                peer = null;
                return was;
            }
        }
    }
}
