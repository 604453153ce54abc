/*
 * Relays each video frame to the sink most recently set, logging and dropping frames while none is
 * set.
 */
package app.call;

import org.webrtc.garleno.Logging;
import org.webrtc.garleno.VideoFrame;
import org.webrtc.garleno.VideoSink;

/**
 * Video sink that forwards frames to a settable target sink.
 */
class ProxyVideoSink implements VideoSink {
    /**
     * Both methods lock this instance, so a target swap never lands in the middle of a frame
     * delivery.
     */
    private VideoSink target;

    @Override
    synchronized public void onFrame(VideoFrame frame) {
        if (target == null) {
            Logging.d("AppRTC", "Dropping frame in proxy because target is null.");
            return;
        }

        target.onFrame(frame);
    }

    synchronized public void setTarget(VideoSink target) {
        this.target = target;
    }
}
