/*
 * Immutable bundle of call settings that PeerConnectionClient reads when it builds media
 * constraints, local tracks and codec preferences. Every value is set once through a single
 * positional constructor with 25 arguments. Many of those arguments are adjacent booleans, so a
 * swapped pair compiles without complaint; callers must check the argument order carefully.
 */
package garleno.audio;

/**
 * Call settings handed from the call controller to PeerConnectionClient, in the order the
 * controller passes them.
 */
public class PeerConnectionParams {
    public final boolean ignoreNetworkMask;
    public final boolean rtpDataEnabled;           // open the data channel
    /**
     * A value of zero or less makes PeerConnectionClient use 640, 480 and 30 fps respectively.
     */
    public final int videoWidth;
    public final int videoHeight;
    public final int videoFps;
    public final int videoMaxBitrate;              // kbps, 0 = not set
    /**
     * Only "VP9" and "H264" are used as given. Any other value, null included, means VP8.
     */
    public final String videoCodec;
    public final boolean videoCodecHwAcceleration;
    public final boolean aecEnabled;
    public final int audioStartBitrate;
    /**
     * Exactly "ISAC" makes ISAC the preferred audio codec in the remote SDP. Other values leave
     * the audio order untouched.
     */
    public final String audioCodec;
    /**
     * When true, echo cancellation and noise suppression are both requested off regardless of
     * aecEnabled and noiseSuppression.
     */
    public final boolean noAudioProcessing;
    public final boolean levelControl;
    public final boolean noiseSuppression;
    public final boolean aecDump;
    public final boolean audioRecordDebug;
    public final boolean audioLowLatency;
    public final boolean stereoAudio;
    /**
     * Also sets the OfferToReceiveVideo constraint and, together with videoCallEnabled, decides
     * whether the video codec is reordered.
     */
    public final boolean receiveVideo;             // show the far end's video
    /**
     * PeerConnectionClient copies this value into its own field and clears that copy when no
     * capturer is given.
     */
    public final boolean videoCallEnabled;         // send the local camera
    public final boolean useStereoAudio;
    public final boolean audioCallSendEnabled;     // send the microphone
    public final int cameraType;
    public final boolean p2pDirect;
    public final boolean audioCallReceiveEnabled;  // receive the far end's sound

    public PeerConnectionParams(boolean ignoreNetworkMask, boolean rtpDataEnabled, int videoWidth, int videoHeight,
                                int videoFps, int videoMaxBitrate, String videoCodec, boolean videoCodecHwAcceleration,
                                boolean aecEnabled, int audioStartBitrate, String audioCodec, boolean noAudioProcessing,
                                boolean levelControl, boolean noiseSuppression, boolean aecDump, boolean audioRecordDebug,
                                boolean audioLowLatency, boolean stereoAudio, boolean receiveVideo, boolean videoCallEnabled,
                                boolean useStereoAudio, boolean audioCallSendEnabled, int cameraType, boolean p2pDirect,
                                boolean audioCallReceiveEnabled) {
        this.ignoreNetworkMask = ignoreNetworkMask;
        this.rtpDataEnabled = rtpDataEnabled;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.videoFps = videoFps;
        this.videoMaxBitrate = videoMaxBitrate;
        this.videoCodec = videoCodec;
        this.videoCodecHwAcceleration = videoCodecHwAcceleration;
        this.aecEnabled = aecEnabled;
        this.audioStartBitrate = audioStartBitrate;
        this.audioCodec = audioCodec;
        this.noAudioProcessing = noAudioProcessing;
        this.levelControl = levelControl;
        this.noiseSuppression = noiseSuppression;
        this.aecDump = aecDump;
        this.audioRecordDebug = audioRecordDebug;
        this.audioLowLatency = audioLowLatency;
        this.stereoAudio = stereoAudio;
        this.receiveVideo = receiveVideo;
        this.videoCallEnabled = videoCallEnabled;
        this.useStereoAudio = useStereoAudio;
        this.audioCallSendEnabled = audioCallSendEnabled;
        this.cameraType = cameraType;
        this.p2pDirect = p2pDirect;
        this.audioCallReceiveEnabled = audioCallReceiveEnabled;
    }
}
