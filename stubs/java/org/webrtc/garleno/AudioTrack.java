// Stand-in for the WebRTC Android SDK (repackaged as org.webrtc.garleno), which no registry serves:
// an audio track; a remote one knows the far end's track it plays.
package org.webrtc.garleno;

public class AudioTrack extends MediaStreamTrack {
    final AudioTrack sender;

    AudioTrack(String id, AudioTrack sender) {
        super(id);
        this.sender = sender;
    }

    /** True while sound reaches this track: its own source, or the far end's track, is on. */
    boolean sounding() {
        return enabled() && (sender == null || sender.sounding());
    }
}
