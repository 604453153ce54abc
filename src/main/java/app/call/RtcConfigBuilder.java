/*
 * Collects call settings through chained setters, each storing one value and returning the same
 * builder, then hands the whole builder to CallController in build, which returns it as an
 * RtcSession. Fields are package-private, so other classes in app.call can read them directly.
 * Defaults come from field initializers, with the camera type copied from RtcDefaults when the
 * builder is created. No setter checks its argument.
 */
package app.call;

import android.net.Uri;
import android.util.Log;

import org.webrtc.garleno.SurfaceViewRenderer;

public class RtcConfigBuilder {


    /**
     * Starts true; only setDefaultIniter changes it.
     */
    boolean defaultIniter = true;

    String defaultName;                                //默认名字

    /**
     * Passes this builder itself to the CallController constructor; a CallController is an
     * RtcSession, as the return type requires.
     */
    public RtcSession build() {
        return new CallController(this);
    }


    public RtcConfigBuilder setDefaultIniter(boolean defaultIniter) {
        this.defaultIniter = defaultIniter;
        return this;
    }

    public RtcConfigBuilder setDefaultName(String name) {
        this.defaultName = name;
        return this;
    }

    /**
     * By default the call receives video but does not send it, and both receives and sends audio.
     */
    boolean videoCallReceiveEnabled = true;
    boolean videoCallSendEnabled = false;
    boolean audioCallReceiveEnabled = true;
    boolean audioCallSendEnabled = true;
    /**
     * Numeric options start at 0 and accept any int, including negatives, since the setters store
     * values unchecked.
     */
    int extraVideoWidth = 0;
    int extraVideoHeight = 0;
    boolean extraCaptureToTexture = true;
    boolean remoteVideoMirror = true;
    boolean localVideoMirror = true;
    int extraVideoFps = 0;
    int extraVideoBitrate = 0;
    /**
     * Codec names are free strings, VP9 and ISAC by default; any value, including null, is stored
     * as given.
     */
    String extraVideoCodec = "VP9";
    boolean extraHwCodecEnabled = true;
    boolean extraNoAudioProcessing = false;
    int extraAudioBitrate = 0;
    String extraAudioCodec = "ISAC";
    boolean p2pDirect = false;
    boolean commandLineRun = false;
    int runTimeMs = 0;
    /**
     * Default output size is 240 wide by 320 high.
     */
    int outVideoWidth = 240;
    int outVideoHeight = 320;
    /**
     * The file path, room URI, room id and both renderers stay null until their setters are
     * called.
     */
    String saveRemoteVideoFile;
    boolean screencaptureEnabled = false;
    Uri roomUri;
    String roomId;
    SurfaceViewRenderer localRender;
    SurfaceViewRenderer remoteRender;
    /**
     * Read once when the builder is created, so it starts at 1 from RtcDefaults unless that static
     * field was changed earlier; later changes to RtcDefaults do not reach this builder.
     */
    int cameraType = RtcDefaults.defaultCameraType;

    /**
     * Each setter below overwrites one field and returns this, so calls chain, e.g. new
     * RtcConfigBuilder().setDelaultRoomId(id).build().
     */
    public RtcConfigBuilder setDelaultVideoCallSendEnable(boolean videoCallSendEnabled) {
        this.videoCallSendEnabled = videoCallSendEnabled;
        return this;
    }

    public RtcConfigBuilder setDelaultAudioCallReceiveEnabled(boolean audioCallReceiveEnabled) {
        this.audioCallReceiveEnabled = audioCallReceiveEnabled;
        return this;
    }

    public RtcConfigBuilder setDelaultAudioCallSendEnable(boolean audioCallSendEnabled) {
        this.audioCallSendEnabled = audioCallSendEnabled;
        return this;
    }

    public RtcConfigBuilder setDelaultExtraVideoWidth(int extraVideoWidth) {
        this.extraVideoWidth = extraVideoWidth;
        return this;
    }

    public RtcConfigBuilder setDelaultExtraVideoHeight(int extraVideoHeight) {
        this.extraVideoHeight = extraVideoHeight;
        return this;
    }

    public RtcConfigBuilder setDelaultExtraCaptureToTexture(boolean extraCaptureToTexture) {
        this.extraCaptureToTexture = extraCaptureToTexture;
        return this;
    }

    /**
     * Both mirror flags default to true.
     */
    public RtcConfigBuilder setRemoteVideoMirror(boolean remoteVideoMirror) {
        this.remoteVideoMirror = remoteVideoMirror;
        return this;
    }

    public RtcConfigBuilder setLocalVideoMirror(boolean localVideoMirror) {
        this.localVideoMirror = localVideoMirror;
        return this;
    }

    public RtcConfigBuilder setDelaultExtraVideoFPS(int extraVideoFps) {
        this.extraVideoFps = extraVideoFps;
        return this;
    }

    public RtcConfigBuilder setDelaultExtraVideoBitrate(int extraVideoBitrate) {
        this.extraVideoBitrate = extraVideoBitrate;
        return this;
    }

    public RtcConfigBuilder setDelaultExtraVideoCodec(String extraVideoCodec) {
        this.extraVideoCodec = extraVideoCodec;
        return this;
    }

    public RtcConfigBuilder setDelaultExtraHWcodecEnabled(boolean extraHwCodecEnabled) {
        this.extraHwCodecEnabled = extraHwCodecEnabled;
        return this;
    }

    public RtcConfigBuilder setDelaultExtraNoAudioProcessing(boolean extraNoAudioProcessing) {
        this.extraNoAudioProcessing = extraNoAudioProcessing;
        return this;
    }

    public RtcConfigBuilder setDelaultExtraAudioBirate(int extraAudioBitrate) {
        this.extraAudioBitrate = extraAudioBitrate;
        return this;
    }

    public RtcConfigBuilder setDelaultExtraAudioCodec(String extraAudioCodec) {
        this.extraAudioCodec = extraAudioCodec;
        return this;
    }

    public RtcConfigBuilder setDelaultVideoCallReceiveEnabled(boolean videoCallReceiveEnabled) {
        this.videoCallReceiveEnabled = videoCallReceiveEnabled;
        return this;
    }

    public RtcConfigBuilder setDelaultP2pdirect(boolean p2pDirect) {
        this.p2pDirect = p2pDirect;
        return this;
    }

    public RtcConfigBuilder setDelaultCommandLineRun(boolean commandLineRun) {
        this.commandLineRun = commandLineRun;
        return this;
    }

    public RtcConfigBuilder setDelaultRunTimeMs(int runTimeMs) {
        this.runTimeMs = runTimeMs;
        return this;
    }

    public RtcConfigBuilder setDelaultOutVideoWidth(int outVideoWidth) {
        this.outVideoWidth = outVideoWidth;
        return this;
    }

    public RtcConfigBuilder setDelaultOutVideoHeight(int outVideoHeight) {
        this.outVideoHeight = outVideoHeight;
        return this;
    }

    /**
     * Stores the path as given; passing null clears it.
     */
    public RtcConfigBuilder setSaveRemoteVideoToFile(String saveRemoteVideoFile) {
        this.saveRemoteVideoFile = saveRemoteVideoFile;
        return this;
    }

    /**
     * Logs the stored URI at error level before returning.
     */
    public RtcConfigBuilder setDelaultRoomUri(Uri roomUri) {
        this.roomUri = roomUri;
        Log.e("AppRTC", "setDelaultRoomUri: " + this.roomUri);
        return this;
    }

    /**
     * Logs the id at error level, then stores it.
     */
    public RtcConfigBuilder setDelaultRoomId(String roomId) {
        Log.e("AppRTC", "setDelaultRoomId: " + roomId);
        this.roomId = roomId;
        return this;
    }

    public RtcConfigBuilder setScreencaptureEnabled(boolean screencaptureEnabled) {
        this.screencaptureEnabled = screencaptureEnabled;
        return this;
    }

    /**
     * The renderer reference is kept as passed and may be null.
     */
    public RtcConfigBuilder setDelaultLocalRender(SurfaceViewRenderer localRender) {
        this.localRender = localRender;
        return this;
    }

    public RtcConfigBuilder setDelaultRemoteRender(SurfaceViewRenderer remoteRender) {
        this.remoteRender = remoteRender;
        return this;
    }

    /**
     * Overrides the camera type copied from RtcDefaults at construction.
     */
    public RtcConfigBuilder setDelaultCameraType(int cameraType) {
        this.cameraType = cameraType;
        return this;
    }

}
