/*
 * Supplies a native VP8 decoder handle from nativeCreateDecoder; each other override passes
 * straight to WrappedNativeVideoDecoder, so decoding behaviour comes from the parent and the
 * native code.
 */
package org.webrtc.garleno;

public class LibvpxVp8Decoder extends WrappedNativeVideoDecoder {

    /**
     * Its long result is returned unchanged by createNativeVideoDecoder.
     */
    static native long nativeCreateDecoder();

    @Override
    public long createNativeVideoDecoder() {
        return nativeCreateDecoder();
    }

    @Override
    public VideoCodecStatus decode(EncodedImage encodedImage, VideoDecoder.DecodeInfo decodeInfo) {
        return super.decode(encodedImage, decodeInfo);
    }

    @Override
    public String getImplementationName() {
        return super.getImplementationName();
    }

    @Override
    public boolean getPrefersLateDecoding() {
        return super.getPrefersLateDecoding();
    }

    @Override
    public VideoCodecStatus initDecode(VideoDecoder.Settings settings, VideoDecoder.Callback callback) {
        return super.initDecode(settings, callback);
    }

    @Override
    public VideoCodecStatus release() {
        return super.release();
    }
}
