/*
 * Runs one WebRTC call. It builds the factory, then the peer connection with one local stream
 * holding optional camera video and microphone audio, plus an optional data channel, and exchanges
 * SDP and ICE candidates with the far end. The executor is static, so every instance shares the
 * same worker thread and queued tasks run one at a time in submission order.
 * createPeerConnectionFactory must be queued before createPeerConnection, and createOffer or
 * createAnswer after that; otherwise the later steps return early. The first failure passed to
 * reportError sets isError, which makes later signalling steps return early until a new factory is
 * created.
 */
package garleno.audio;

import android.content.Context;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.webrtc.garleno.AudioSource;
import org.webrtc.garleno.AudioTrack;
import org.webrtc.garleno.CameraVideoCapturer;
import org.webrtc.garleno.DataChannel;
import org.webrtc.garleno.EglBase;
import org.webrtc.garleno.IceCandidate;
import org.webrtc.garleno.MediaConstraints;
import org.webrtc.garleno.MediaStream;
import org.webrtc.garleno.PeerConnection;
import org.webrtc.garleno.PeerConnectionFactory;
import org.webrtc.garleno.SessionDescription;
import org.webrtc.garleno.SurfaceTextureHelper;
import org.webrtc.garleno.VideoCapturer;
import org.webrtc.garleno.VideoSink;
import org.webrtc.garleno.VideoSource;
import org.webrtc.garleno.VideoTrack;

/**
 * Owns the peer connection factory, the peer connection, the local audio/video tracks and the data
 * channel of one call. Every operation runs on the static single-thread executor, so calls from
 * any thread are applied in order. Results go to PeerConnectionEvents.
 */
public class PeerConnectionClient {
    private static final String TAG = "PeerConnectionClient";
    private static final int DEFAULT_WIDTH = 640;
    private static final int DEFAULT_HEIGHT = 480;
    private static final int DEFAULT_FPS = 30;

    /**
     * Shared by all clients, so one client's work, including closeInternal, waits behind any tasks
     * another client has already queued.
     */
    static final ExecutorService executor = Executors.newSingleThreadExecutor();

    final PeerConnectionObserver pcObserver = new PeerConnectionObserver(this);
    final SdpObserverImpl sdpObserver = new SdpObserverImpl(this);
    private final Context appContext;
    private final EglBase rootEglBase;
    final PeerConnectionParams peerConnectionParameters;
    final PeerConnectionEvents events;

    private PeerConnectionFactory factory;
    PeerConnection peerConnection;
    private AudioSource audioSource;
    private VideoSource videoSource;
    private SurfaceTextureHelper surfaceTextureHelper;
    private VideoCapturer videoCapturer;
    private boolean videoCapturerStopped;
    /**
     * Set when the first error is delivered through reportError and cleared by
     * createPeerConnectionFactory. While it is set, connection creation, offers, answers,
     * candidates, remote descriptions, bitrate changes and camera switches return early.
     */
    boolean isError;
    private VideoSink localRender;
    final List<VideoSink> remoteSinks = new ArrayList<VideoSink>();
    private MediaConstraints sdpMediaConstraints;
    /**
     * Non-null from connection creation until drainCandidates runs. While it is non-null, incoming
     * remote candidates are held here instead of being added to the connection.
     */
    private List<IceCandidate> queuedRemoteCandidates;
    // True on the side that creates the offer (set by createOffer/createAnswer).
    boolean isInitiator;
    SessionDescription localSdp;
    boolean preferIsac;
    boolean videoCallEnabled;
    boolean renderVideo;
    private boolean enableAudio = true;
    private int videoWidth;
    private int videoHeight;
    private int videoFps;
    private VideoTrack localVideoTrack;
    VideoTrack remoteVideoTrack;
    private AudioTrack localAudioTrack;
    private DataChannel dataChannel;

    public PeerConnectionClient(Context appContext, EglBase eglBase, PeerConnectionParams params,
                                PeerConnectionEvents events) {
        this.appContext = appContext;
        this.rootEglBase = eglBase;
        this.peerConnectionParameters = params;
        this.events = events;
        this.videoCallEnabled = params.videoCallEnabled;
        this.renderVideo = params.receiveVideo;
    }

    public void createPeerConnectionFactory(final PeerConnectionFactory.Options options) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                isError = false;
                // An exact, case-sensitive match that is also null-safe. The flag makes
                // setRemoteDescription move ISAC to the front of the audio m-line.
                preferIsac = "ISAC".equals(peerConnectionParameters.audioCodec);
                factory = PeerConnectionFactory.builder().setOptions(options).createPeerConnectionFactory();
                Log.d(TAG, "Peer connection factory created.");
            }
        });
    }

    /**
     * Local video goes to localRender, the far end's video to remoteRender. Without a capturer no
     * video is sent. The data channel takes the given label.
     */
    public void createPeerConnection(VideoSink localRender, VideoSink remoteRender, VideoCapturer capturer,
                                     final SignalingParameters signalingParameters, final String dataChannelLabel) {
        // The renderers and capturer are stored on the caller's thread before the task is queued.
        // Submission to the executor makes these writes visible to the queued task.
        this.localRender = localRender;
        if (remoteRender != null) {
            remoteSinks.add(remoteRender);
        }
        this.videoCapturer = capturer;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    createMediaConstraints();
                    createPeerConnectionInternal(signalingParameters, dataChannelLabel);
                } catch (Exception e) {
                    // Any exception thrown while building constraints, tracks or the connection is
                    // reported once as an error instead of escaping the executor task.
                    reportError(PeerConnectionClient.this, "Failed to create peer connection: " + e.getMessage());
                }
            }
        });
    }

    private void createMediaConstraints() {
        // With no capturer there is nothing to send, so video is turned off for the call. The
        // video track is then skipped and switchCamera does nothing.
        if (videoCapturer == null) {
            videoCallEnabled = false;
        }
        // Values of zero or below fall back to the defaults. For example, width 0, height 720 and
        // fps -1 give 640x720 at 30 fps.
        videoWidth = peerConnectionParameters.videoWidth > 0 ? peerConnectionParameters.videoWidth : DEFAULT_WIDTH;
        videoHeight = peerConnectionParameters.videoHeight > 0 ? peerConnectionParameters.videoHeight : DEFAULT_HEIGHT;
        videoFps = peerConnectionParameters.videoFps > 0 ? peerConnectionParameters.videoFps : DEFAULT_FPS;
        sdpMediaConstraints = new MediaConstraints();
        // The same constraints are passed to createOffer and createAnswer. Audio reception follows
        // the params; video reception follows renderVideo.
        sdpMediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio",
                String.valueOf(peerConnectionParameters.audioCallReceiveEnabled)));
        sdpMediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo",
                String.valueOf(renderVideo)));
    }

    private void createPeerConnectionInternal(SignalingParameters signalingParameters, String dataChannelLabel) {
        // Returns without building a connection if the factory task has not run yet or an error
        // was reported. This is why createPeerConnectionFactory must be queued first.
        if (factory == null || isError) {
            Log.e(TAG, "Peerconnection factory is not created");
            return;
        }
        // Each new connection gets a fresh queue, and candidates arriving from now on wait for
        // drainCandidates.
        queuedRemoteCandidates = new ArrayList<IceCandidate>();
        peerConnection = factory.createPeerConnection(
                new PeerConnection.RTCConfiguration(signalingParameters.iceServers), pcObserver);
        // Cleared for every new connection so the role from a previous call does not carry over.
        isInitiator = false;
        if (peerConnectionParameters.rtpDataEnabled) {
            dataChannel = peerConnection.createDataChannel(dataChannelLabel, new DataChannel.Init());
        }
        // All local tracks go into one stream passed to addStream. With neither video nor audio
        // sending, an empty stream is still added.
        MediaStream mediaStream = factory.createLocalMediaStream("ARDAMS");
        if (videoCallEnabled) {
            mediaStream.addTrack(createVideoTrack(videoCapturer));
        }
        if (peerConnectionParameters.audioCallSendEnabled) {
            mediaStream.addTrack(createAudioTrack());
        }
        peerConnection.addStream(mediaStream);
        Log.d(TAG, "Peer connection created.");
    }

    private AudioTrack createAudioTrack() {
        // noAudioProcessing overrides both switches. When it is set, echo cancellation and noise
        // suppression are requested off regardless of aecEnabled and noiseSuppression.
        boolean processing = !peerConnectionParameters.noAudioProcessing;
        MediaConstraints audioConstraints = new MediaConstraints();
        audioConstraints.mandatory.add(new MediaConstraints.KeyValuePair("googEchoCancellation",
                String.valueOf(processing && peerConnectionParameters.aecEnabled)));
        audioConstraints.mandatory.add(new MediaConstraints.KeyValuePair("googNoiseSuppression",
                String.valueOf(processing && peerConnectionParameters.noiseSuppression)));
        audioSource = factory.createAudioSource(audioConstraints);
        localAudioTrack = factory.createAudioTrack("ARDAMSa0", audioSource);
        // Applies a mute that setAudioEnabled requested before this track existed.
        localAudioTrack.setEnabled(enableAudio);
        return localAudioTrack;
    }

    private VideoTrack createVideoTrack(VideoCapturer capturer) {
        // The helper gets its own capture thread bound to the shared EGL context. The false
        // argument marks the video source as a camera rather than a screencast.
        surfaceTextureHelper = SurfaceTextureHelper.create("CaptureThread", rootEglBase.getEglBaseContext());
        videoSource = factory.createVideoSource(false);
        localVideoTrack = factory.createVideoTrack("ARDAMSv0", videoSource);
        localVideoTrack.setEnabled(true);
        if (localRender != null) {
            localVideoTrack.addSink(localRender);
        }
        // The capturer must be initialized with the source's observer before startCapture, so
        // frames flow into videoSource and then to the track and localRender.
        capturer.initialize(surfaceTextureHelper, appContext, videoSource.getCapturerObserver());
        capturer.startCapture(videoWidth, videoHeight, videoFps);
        return localVideoTrack;
    }

    public void close() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                closeInternal();
            }
        });
    }

    /**
     * Teardown runs in this order: data channel, connection, audio source, capturer (stopped
     * before it is disposed), video source, texture helper, and the factory last, because the
     * other objects came from it. The listener is notified after all of these are released.
     */
    private void closeInternal() {
        Log.d(TAG, "Closing peer connection.");
        if (dataChannel != null) {
            dataChannel.dispose();
            dataChannel = null;
        }
        if (peerConnection != null) {
            peerConnection.dispose();
            peerConnection = null;
        }
        if (audioSource != null) {
            audioSource.dispose();
            audioSource = null;
        }
        if (videoCapturer != null) {
            try {
                videoCapturer.stopCapture();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            videoCapturerStopped = true;
            videoCapturer.dispose();
            videoCapturer = null;
        }
        if (videoSource != null) {
            videoSource.dispose();
            videoSource = null;
        }
        if (surfaceTextureHelper != null) {
            surfaceTextureHelper.dispose();
            surfaceTextureHelper = null;
        }
        localRender = null;
        remoteSinks.clear();
        if (factory != null) {
            factory.dispose();
            factory = null;
        }
        events.onPeerConnectionClosed();
    }

    public void setAudioEnabled(final boolean enable) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The setting is kept even when no track exists yet, and createAudioTrack applies
                // it later.
                enableAudio = enable;
                if (localAudioTrack != null) {
                    localAudioTrack.setEnabled(enableAudio);
                }
            }
        });
    }

    public void setVideoEnabled(final boolean enable) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (localVideoTrack != null) {
                    // Toggles the local camera track and the received video track together.
                    localVideoTrack.setEnabled(enable);
                }
                if (remoteVideoTrack != null) {
                    remoteVideoTrack.setEnabled(enable);
                }
            }
        });
    }

    public void sendDataChannel(final String message) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (dataChannel != null) {
                    // The message is sent as UTF-8 text (binary flag false). Without a data
                    // channel, meaning rtpDataEnabled was off, the message is dropped.
                    ByteBuffer data = ByteBuffer.wrap(message.getBytes(Charset.forName("UTF-8")));
                    dataChannel.send(new DataChannel.Buffer(data, false));
                }
            }
        });
    }

    public void createOffer() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (peerConnection != null && !isError) {
                    Log.d(TAG, "PC Create OFFER");
                    // Marks this side as the initiator; the created offer is delivered to
                    // sdpObserver.
                    isInitiator = true;
                    peerConnection.createOffer(sdpObserver, sdpMediaConstraints);
                }
            }
        });
    }

    public void createAnswer() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (peerConnection != null && !isError) {
                    Log.d(TAG, "PC create ANSWER");
                    isInitiator = false;
                    peerConnection.createAnswer(sdpObserver, sdpMediaConstraints);
                }
            }
        });
    }

    public void addRemoteIceCandidate(final IceCandidate candidate) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (peerConnection != null && !isError) {
                    // Until drainCandidates has run, candidates are kept for later instead of
                    // being handed to the connection right away.
                    if (queuedRemoteCandidates != null) {
                        queuedRemoteCandidates.add(candidate);
                    } else {
                        peerConnection.addIceCandidate(candidate);
                    }
                }
            }
        });
    }

    public void removeRemoteIceCandidates(final IceCandidate[] candidates) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (peerConnection == null || isError) {
                    return;
                }
                // Drain the queue first so the removals also apply to queued candidates.
                drainCandidates();
                peerConnection.removeIceCandidates(candidates);
            }
        });
    }

    public void setRemoteDescription(final SessionDescription sdp) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (peerConnection == null || isError) {
                    return;
                }
                String sdpDescription = sdp.description;
                // Codec reordering works on a copy passed to the connection, and the incoming sdp
                // object is left unchanged.
                if (preferIsac) {
                    sdpDescription = preferCodec(sdpDescription, "ISAC", true);
                }
                if (videoCallEnabled || renderVideo) {
                    // The video codec is VP9 or H264 when configured, and VP8 otherwise. It moves
                    // to the front whenever video is sent or received.
                    sdpDescription = preferCodec(sdpDescription, getVideoCodecName(peerConnectionParameters), false);
                }
                Log.d(TAG, "Set remote SDP.");
                peerConnection.setRemoteDescription(sdpObserver, new SessionDescription(sdp.type, sdpDescription));
            }
        });
    }

    public void startVideoSource() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Restarts only a capturer that stopVideoSource stopped, using the same size and
                // frame rate as the first start.
                if (videoCapturer != null && videoCapturerStopped) {
                    Log.d(TAG, "Restart video source.");
                    videoCapturer.startCapture(videoWidth, videoHeight, videoFps);
                    videoCapturerStopped = false;
                }
            }
        });
    }

    public void stopVideoSource() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (videoCapturer != null && !videoCapturerStopped) {
                    Log.d(TAG, "Stop video source.");
                    try {
                        videoCapturer.stopCapture();
                    } catch (InterruptedException e) {
                        // An interruption is logged, and the capturer is still treated as stopped.
                        Log.e(TAG, "stopCapture interrupted", e);
                    }
                    videoCapturerStopped = true;
                }
            }
        });
    }

    /** Caps the video bitrate of the connection (kbps; null lifts the cap). */
    public void setVideoMaxBitrate(final Integer maxBitrateKbps) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (peerConnection == null || isError) {
                    return;
                }
                // Converts kbps to bps, so 800 becomes 800000. A null argument passes null and
                // removes the cap; the leading nulls leave the minimum and current bitrate unset.
                peerConnection.setBitrate(null, null, maxBitrateKbps == null ? null : maxBitrateKbps * 1000);
            }
        });
    }

    public void switchCamera() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Needs a camera capturer and an enabled video call. Passing a null handler means
                // no switch result is reported.
                if (videoCapturer instanceof CameraVideoCapturer && videoCallEnabled && !isError) {
                    Log.d(TAG, "Switch camera");
                    ((CameraVideoCapturer) videoCapturer).switchCamera(null);
                }
            }
        });
    }

    /** Adds the candidates that came before both descriptions were set. */
    void drainCandidates() {
        // Requires a non-null peerConnection. A null queue means the candidates were already
        // drained, so a second call adds nothing, and from then on addRemoteIceCandidate adds
        // candidates directly.
        if (queuedRemoteCandidates != null) {
            Log.d(TAG, "Add " + queuedRemoteCandidates.size() + " remote candidates");
            for (IceCandidate candidate : queuedRemoteCandidates) {
                peerConnection.addIceCandidate(candidate);
            }
            queuedRemoteCandidates = null;
        }
    }

    /** Reports the first error only. */
    static void reportError(final PeerConnectionClient client, final String errorMessage) {
        // Logs immediately but delivers through the executor. The error event therefore lands
        // after any work already queued, and isError is set on that same thread.
        Log.e(TAG, "Peerconnection error: " + errorMessage);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (!client.isError) {
                    client.events.onPeerConnectionError(errorMessage);
                    client.isError = true;
                }
            }
        });
    }

    static String getVideoCodecName(PeerConnectionParams parameters) {
        String codec = parameters.videoCodec;
        // The comparison is case-sensitive, so "vp9", null or any other value falls back to VP8.
        if ("VP9".equals(codec) || "H264".equals(codec)) {
            return codec;
        }
        return "VP8";
    }

    /** Moves the payload types of the codec to the front of the audio or video m-line. */
    static String preferCodec(String sdpDescription, String codec, boolean isAudio) {
        // Lines are split on CRLF and rejoined with CRLF after every line, so a changed
        // description always ends with CRLF.
        String[] lines = sdpDescription.split("\r\n");
        String mediaPrefix = isAudio ? "m=audio " : "m=video ";
        int mLineIndex = -1;
        // Only the first m-line of the requested kind is changed.
        for (int i = 0; i < lines.length; i++) {
            if (lines[i].startsWith(mediaPrefix)) {
                mLineIndex = i;
                break;
            }
        }
        if (mLineIndex == -1) {
            Log.w(TAG, "No " + mediaPrefix + " line, so can't prefer " + codec);
            return sdpDescription;
        }
        List<String> preferred = new ArrayList<String>();
        // The codec name goes into the regex as given and matches case-sensitively. The line must
        // carry at least one /number part, such as a clock rate.
        Pattern codecPattern = Pattern.compile("^a=rtpmap:(\\d+) " + codec + "(/\\d+)+[\r]?$");
        for (String line : lines) {
            Matcher matcher = codecPattern.matcher(line);
            if (matcher.matches()) {
                preferred.add(matcher.group(1));
            }
        }
        if (preferred.isEmpty()) {
            Log.w(TAG, "No payload types with name " + codec);
            return sdpDescription;
        }
        String[] parts = lines[mLineIndex].split(" ");
        // The first three fields are media kind, port and protocol. With no payload types after
        // them there is nothing to reorder.
        if (parts.length <= 3) {
            return sdpDescription;
        }
        // Example: "m=audio 9 UDP/TLS/RTP/SAVPF 111 103 104", with rtpmap lines "103 ISAC/16000"
        // and "104 ISAC/32000", becomes "m=audio 9 UDP/TLS/RTP/SAVPF 103 104 111".
        StringBuilder mLine = new StringBuilder(parts[0] + " " + parts[1] + " " + parts[2]);
        for (String payload : preferred) {
            mLine.append(' ').append(payload);
        }
        for (int i = 3; i < parts.length; i++) {
            // Preferred types already in the line are skipped, so each appears once, in the order
            // of their rtpmap lines.
            if (!preferred.contains(parts[i])) {
                mLine.append(' ').append(parts[i]);
            }
        }
        lines[mLineIndex] = mLine.toString();
        StringBuilder out = new StringBuilder();
        for (String line : lines) {
            out.append(line).append("\r\n");
        }
        return out.toString();
    }
}
