// Stand-in for the WebRTC Android SDK (repackaged as org.webrtc.garleno), which no registry serves:
// a video decoder.
package org.webrtc.garleno;

public interface VideoDecoder {
    class Settings {
    }

    class DecodeInfo {
    }

    interface Callback {
        void onDecodedFrame(VideoFrame frame, Integer decodeTimeMs, Integer qp);
    }

    long createNativeVideoDecoder();

    VideoCodecStatus initDecode(Settings settings, Callback decodeCallback);

    VideoCodecStatus release();

    VideoCodecStatus decode(EncodedImage frame, DecodeInfo info);

    boolean getPrefersLateDecoding();

    String getImplementationName();
}
