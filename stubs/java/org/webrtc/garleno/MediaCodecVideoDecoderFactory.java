// Stand-in for the WebRTC Android SDK (repackaged as org.webrtc.garleno), which no registry serves:
// a decoder factory over the platform's MediaCodec decoders that pass the given test (a plain
// object: the in-process stand-in decodes nothing).
package org.webrtc.garleno;

import android.media.MediaCodecInfo;

public class MediaCodecVideoDecoderFactory {
    final EglBase.Context sharedContext;
    final Predicate<MediaCodecInfo> codecAllowedPredicate;

    public MediaCodecVideoDecoderFactory(EglBase.Context sharedContext, Predicate<MediaCodecInfo> codecAllowedPredicate) {
        this.sharedContext = sharedContext;
        this.codecAllowedPredicate = codecAllowedPredicate;
    }
}
