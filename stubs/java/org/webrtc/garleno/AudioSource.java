// Stand-in for the WebRTC Android SDK (repackaged as org.webrtc.garleno), which no registry serves:
// a plain microphone source.
package org.webrtc.garleno;

public class AudioSource {
    public void dispose() {
    }
}
