// Stand-in for the WebRTC Android SDK (repackaged as org.webrtc.garleno), which no registry serves:
// receives video frames.
package org.webrtc.garleno;

public interface VideoSink {
    void onFrame(VideoFrame frame);
}
