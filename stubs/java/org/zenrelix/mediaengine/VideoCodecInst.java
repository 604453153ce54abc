// Stand-in for the video codec descriptor of the native media engine (libsap_media_engine), which
// is not in the tree: like CodecInst it only wraps the engine's native handle. Nothing reaches it.
package org.zenrelix.mediaengine;

public class VideoCodecInst {
    private final long nativeVideoCodecInst;

    private VideoCodecInst(long nativeVideoCodecInst) {
        this.nativeVideoCodecInst = nativeVideoCodecInst;
    }
}
