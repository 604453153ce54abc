// Stand-in for the WebRTC Android SDK (repackaged as org.webrtc.garleno), which no registry serves:
// a decoder that lives in native code; as in the SDK its Java methods are not implemented
// (there is no native codec here).
package org.webrtc.garleno;

public abstract class WrappedNativeVideoDecoder implements VideoDecoder {
    @Override
    public abstract long createNativeVideoDecoder();

    @Override
    public VideoCodecStatus initDecode(Settings settings, Callback decodeCallback) {
        throw new UnsupportedOperationException("Not implemented.");
    }

    @Override
    public VideoCodecStatus release() {
        throw new UnsupportedOperationException("Not implemented.");
    }

    @Override
    public VideoCodecStatus decode(EncodedImage frame, DecodeInfo info) {
        throw new UnsupportedOperationException("Not implemented.");
    }

    @Override
    public boolean getPrefersLateDecoding() {
        throw new UnsupportedOperationException("Not implemented.");
    }

    @Override
    public String getImplementationName() {
        throw new UnsupportedOperationException("Not implemented.");
    }
}
