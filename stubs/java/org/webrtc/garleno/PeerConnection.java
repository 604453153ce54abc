// Stand-in for the WebRTC Android SDK (repackaged as org.webrtc.garleno), which no registry serves:
// an in-process peer connection. Offers and answers are SDP text naming this end by its ICE ufrag;
// after setLocalDescription the end gathers one host candidate ("... ufrag <id>"). Two ends of this
// process that hold each other's descriptions and a candidate of each other connect: ICE and the
// connection go CONNECTED on both, each side gets the other's streams (frames and sound pass) and
// data channels (messages pass). Closing one end disconnects the other. No network media.
package org.webrtc.garleno;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class PeerConnection {
    public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }

    public enum PeerConnectionState { NEW, CONNECTING, CONNECTED, DISCONNECTED, FAILED, CLOSED }

    public enum IceGatheringState { NEW, GATHERING, COMPLETE }

    public enum SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED }

    public enum TlsCertPolicy { TLS_CERT_POLICY_SECURE, TLS_CERT_POLICY_INSECURE_NO_CHECK }

    public static class IceServer {
        public final String uri;
        public final String username;
        public final String password;
        public final TlsCertPolicy tlsCertPolicy;

        public IceServer(String uri, String username, String password, TlsCertPolicy tlsCertPolicy) {
            this.uri = uri;
            this.username = username;
            this.password = password;
            this.tlsCertPolicy = tlsCertPolicy;
        }
    }

    public static class RTCConfiguration {
        public final List<IceServer> iceServers;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        void onConnectionChange(PeerConnectionState newState);

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();

        void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams);
    }

    /** The one thread all ends of this process run their work and callbacks on. */
    static final ExecutorService signaling = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "webrtc-signaling");
            t.setDaemon(true);
            return t;
        }
    });
    private static final Map<String, PeerConnection> ends = new ConcurrentHashMap<String, PeerConnection>();

    private final Observer observer;
    private final String ufrag = UUID.randomUUID().toString().substring(0, 8);
    private final List<MediaStream> localStreams = new ArrayList<MediaStream>();
    private final List<MediaStream> remoteStreams = new ArrayList<MediaStream>();
    private final List<DataChannel> channels = new ArrayList<DataChannel>();
    private final List<IceCandidate> remoteCandidates = new ArrayList<IceCandidate>();
    private volatile SessionDescription localDescription;
    private volatile SessionDescription remoteDescription;
    private String remoteUfrag;
    private SignalingState signalingState = SignalingState.STABLE;
    private PeerConnection peer;
    private boolean closed;
    private Integer maxBitrateBps;

    /**
     * The configuration is ignored, so ICE servers play no part here, whereas WebRTC uses them to
     * gather STUN and TURN candidates.
     */
    PeerConnection(RTCConfiguration config, Observer observer) {
        this.observer = observer;
        ends.put(ufrag, this);
    }

    public SessionDescription getLocalDescription() {
        return localDescription;
    }

    public SessionDescription getRemoteDescription() {
        return remoteDescription;
    }

    public DataChannel createDataChannel(final String label, DataChannel.Init init) {
        // The init options are ignored, so ordered is never honoured, unlike WebRTC, which can
        // open an unordered channel.
        final DataChannel channel = new DataChannel(label);
        signaling.execute(new Runnable() {
            @Override
            public void run() {
                channels.add(channel);
                if (peer != null) {
                    pairWith(peer, channel);
                }
            }
        });
        return channel;
    }

    public boolean addStream(final MediaStream stream) {
        signaling.execute(new Runnable() {
            @Override
            public void run() {
                localStreams.add(stream);
            }
        });
        return true;
    }

    public void createOffer(final SdpObserver sdpObserver, final MediaConstraints constraints) {
        signaling.execute(new Runnable() {
            @Override
            public void run() {
                if (closed) {
                    sdpObserver.onCreateFailure("PeerConnection is closed.");
                    return;
                }
                boolean audio = constraints.isTrue("OfferToReceiveAudio") || hasLocal(false);
                boolean video = constraints.isTrue("OfferToReceiveVideo") || hasLocal(true);
                sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER,
                        sdp(audio, video, !channels.isEmpty())));
            }
        });
    }

    public void createAnswer(final SdpObserver sdpObserver, MediaConstraints constraints) {
        signaling.execute(new Runnable() {
            @Override
            public void run() {
                if (closed || signalingState != SignalingState.HAVE_REMOTE_OFFER) {
                    sdpObserver.onCreateFailure("CreateAnswer can't be called before SetRemoteDescription.");
                    return;
                }
                String offer = remoteDescription.description;
                sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER,
                        sdp(offer.contains("m=audio"), offer.contains("m=video"), offer.contains("m=application"))));
            }
        });
    }

    public void setLocalDescription(final SdpObserver sdpObserver, final SessionDescription sdp) {
        signaling.execute(new Runnable() {
            @Override
            public void run() {
                SignalingState next = next(sdp.type, true);
                if (closed || next == null || !sdp.description.contains("a=ice-ufrag:" + ufrag)) {
                    sdpObserver.onSetFailure("Failed to set local " + sdp.type.canonicalForm() + " sdp in state " + signalingState);
                    return;
                }
                localDescription = sdp;
                changeSignaling(next);
                sdpObserver.onSetSuccess();
                observer.onIceGatheringChange(IceGatheringState.GATHERING);
                // Only one loopback host candidate is made and gathering completes at once,
                // whereas WebRTC gathers candidates from the network interfaces and any ICE
                // servers.
                String mid = value(sdp.description, "a=mid:");
                observer.onIceCandidate(new IceCandidate(mid == null ? "0" : mid, 0,
                        "candidate:1 1 udp 2122260223 127.0.0.1 9 typ host generation 0 ufrag " + ufrag));
                observer.onIceGatheringChange(IceGatheringState.COMPLETE);
                tryConnect();
            }
        });
    }

    public void setRemoteDescription(final SdpObserver sdpObserver, final SessionDescription sdp) {
        signaling.execute(new Runnable() {
            @Override
            public void run() {
                SignalingState next = next(sdp.type, false);
                String theirUfrag = value(sdp.description, "a=ice-ufrag:");
                if (closed || next == null || theirUfrag == null) {
                    sdpObserver.onSetFailure("Failed to set remote " + sdp.type.canonicalForm() + " sdp in state " + signalingState);
                    return;
                }
                remoteDescription = sdp;
                remoteUfrag = theirUfrag;
                changeSignaling(next);
                sdpObserver.onSetSuccess();
                tryConnect();
            }
        });
    }

    /** Applied in order after the descriptions set before it; false before a remote description. */
    public boolean addIceCandidate(final IceCandidate candidate) {
        java.util.concurrent.Callable<Boolean> add = new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                if (closed || remoteDescription == null) {
                    return false;
                }
                remoteCandidates.add(candidate);
                tryConnect();
                return true;
            }
        };
        try {
            return Thread.currentThread().getName().equals("webrtc-signaling") ? add.call() : signaling.submit(add).get();
        } catch (Exception e) {
            return false;
        }
    }

    public boolean removeIceCandidates(final IceCandidate[] candidates) {
        signaling.execute(new Runnable() {
            @Override
            public void run() {
                for (IceCandidate gone : candidates) {
                    for (int i = remoteCandidates.size() - 1; i >= 0; i--) {
                        if (remoteCandidates.get(i).sdp.equals(gone.sdp)) {
                            remoteCandidates.remove(i);
                        }
                    }
                }
            }
        });
        return true;
    }

    /**
     * The limits are only stored and shown later as googTargetEncBitrate in getStats, whereas
     * WebRTC applies them to the encoder and reports its own target there.
     */
    public boolean setBitrate(Integer min, Integer current, Integer max) {
        maxBitrateBps = max;
        return true;
    }

    /** Reports, for each remote audio track, whether sound arrives ("audioOutputLevel" 0 or 1). */
    public boolean getStats(final StatsObserver statsObserver, MediaStreamTrack track) {
        signaling.execute(new Runnable() {
            @Override
            public void run() {
                // The track argument is ignored, unlike WebRTC, which limits the reports to that
                // track, and WebRTC's audioOutputLevel spans 0 to 32767 rather than 0 or 1.
                List<StatsReport> reports = new ArrayList<StatsReport>();
                for (MediaStream stream : remoteStreams) {
                    for (AudioTrack audio : stream.audioTracks) {
                        reports.add(new StatsReport("ssrc_" + audio.id() + "_recv", "ssrc", System.currentTimeMillis(),
                                new StatsReport.Value[]{new StatsReport.Value("googTrackId", audio.id()),
                                        new StatsReport.Value("audioOutputLevel", audio.sounding() ? "1" : "0")}));
                    }
                }
                if (maxBitrateBps != null) {
                    reports.add(new StatsReport("bweforvideo", "VideoBwe", System.currentTimeMillis(),
                            new StatsReport.Value[]{new StatsReport.Value("googTargetEncBitrate", String.valueOf(maxBitrateBps))}));
                }
                statsObserver.onComplete(reports.toArray(new StatsReport[0]));
            }
        });
        return true;
    }

    public void close() {
        signaling.execute(new Runnable() {
            @Override
            public void run() {
                if (closed) {
                    return;
                }
                closed = true;
                ends.remove(ufrag);
                for (DataChannel channel : channels) {
                    channel.close();
                }
                changeSignaling(SignalingState.CLOSED);
                observer.onIceConnectionChange(IceConnectionState.CLOSED);
                observer.onConnectionChange(PeerConnectionState.CLOSED);
                // The far end is told at once and its channels close, whereas WebRTC sends no such
                // notice and only sees the loss when ICE checks time out.
                PeerConnection other = peer;
                peer = null;
                if (other != null && !other.closed) {
                    other.peer = null;
                    for (DataChannel channel : other.channels) {
                        channel.close();
                    }
                    other.observer.onIceConnectionChange(IceConnectionState.DISCONNECTED);
                    other.observer.onConnectionChange(PeerConnectionState.DISCONNECTED);
                }
            }
        });
    }

    public void dispose() {
        close();
    }

    private boolean hasLocal(boolean video) {
        for (MediaStream stream : localStreams) {
            if (video ? !stream.videoTracks.isEmpty() : !stream.audioTracks.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    private String sdp(boolean audio, boolean video, boolean data) {
        StringBuilder sb = new StringBuilder("v=0\r\no=- " + Math.abs(ufrag.hashCode()) + " 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n");
        if (audio) {
            sb.append("m=audio 9 UDP/TLS/RTP/SAVPF 111 103 9 0 8\r\na=mid:audio\r\n").append(ice())
                    .append("a=rtpmap:111 opus/48000/2\r\na=rtpmap:103 ISAC/16000\r\na=rtpmap:9 G722/8000\r\n")
                    .append("a=rtpmap:0 PCMU/8000\r\na=rtpmap:8 PCMA/8000\r\n");
        }
        if (video) {
            sb.append("m=video 9 UDP/TLS/RTP/SAVPF 96 98 100\r\na=mid:video\r\n").append(ice())
                    .append("a=rtpmap:96 VP8/90000\r\na=rtpmap:98 VP9/90000\r\na=rtpmap:100 H264/90000\r\n");
        }
        // A data section is added even with no audio, video or channel, whereas WebRTC then makes
        // an offer with no media section at all.
        if (data || (!audio && !video)) {
            sb.append("m=application 9 UDP/DTLS/SCTP webrtc-datachannel\r\na=mid:data\r\n").append(ice());
        }
        return sb.toString();
    }

    private String ice() {
        return "a=ice-ufrag:" + ufrag + "\r\na=ice-pwd:" + Integer.toHexString(ufrag.hashCode()) + "\r\n";
    }

    private static String value(String sdp, String prefix) {
        for (String line : sdp.split("\r\n|\n")) {
            if (line.startsWith(prefix)) {
                return line.substring(prefix.length()).trim();
            }
        }
        return null;
    }

    /**
     * Only an offer from STABLE and its matching answer are accepted, so a provisional answer or a
     * new offer while one is pending fails here, whereas WebRTC accepts both.
     */
    private SignalingState next(SessionDescription.Type type, boolean local) {
        if (type == SessionDescription.Type.OFFER && signalingState == SignalingState.STABLE) {
            return local ? SignalingState.HAVE_LOCAL_OFFER : SignalingState.HAVE_REMOTE_OFFER;
        }
        if (type == SessionDescription.Type.ANSWER
                && signalingState == (local ? SignalingState.HAVE_REMOTE_OFFER : SignalingState.HAVE_LOCAL_OFFER)) {
            return SignalingState.STABLE;
        }
        return null;
    }

    private void changeSignaling(SignalingState state) {
        signalingState = state;
        observer.onSignalingChange(state);
    }

    private boolean hasCandidateOf(PeerConnection other) {
        for (IceCandidate candidate : remoteCandidates) {
            if (candidate.sdp.endsWith("ufrag " + other.ufrag)) {
                return true;
            }
        }
        return false;
    }

    /** Connectivity check: both ends know each other's description and a candidate of each other. */
    private void tryConnect() {
        if (closed || peer != null || localDescription == null || remoteDescription == null) {
            return;
        }
        // Ends are found only in this process's table, so an end in another process or on another
        // device never connects.
        PeerConnection other = ends.get(remoteUfrag);
        if (other == null || other.closed || other.peer != null || !ufrag.equals(other.remoteUfrag)
                || other.localDescription == null || !hasCandidateOf(other) || !other.hasCandidateOf(this)) {
            return;
        }
        peer = other;
        other.peer = this;
        joinMedia(other);
        other.joinMedia(this);
        announceConnected();
        other.announceConnected();
    }

    private void announceConnected() {
        observer.onIceConnectionChange(IceConnectionState.CONNECTED);
        observer.onConnectionChange(PeerConnectionState.CONNECTED);
    }

    /** Takes the other end's streams and data channels. */
    private void joinMedia(PeerConnection other) {
        observer.onIceConnectionChange(IceConnectionState.CHECKING);
        observer.onConnectionChange(PeerConnectionState.CONNECTING);
        for (MediaStream stream : other.localStreams) {
            MediaStream copy = new MediaStream(stream.getId());
            for (AudioTrack audio : stream.audioTracks) {
                copy.addTrack(new AudioTrack(audio.id(), audio));
            }
            for (VideoTrack video : stream.videoTracks) {
                VideoTrack remote = new VideoTrack(video.id());
                video.remoteCopies.add(remote);
                copy.addTrack(remote);
            }
            remoteStreams.add(copy);
            observer.onAddStream(copy);
        }
        for (DataChannel channel : other.channels) {
            pairWith(this, channel);
        }
    }

    /** Gives the end {@code to} its copy of a channel the other end created. */
    private static void pairWith(PeerConnection to, DataChannel channel) {
        DataChannel copy = new DataChannel(channel.label());
        to.observer.onDataChannel(copy);
        DataChannel.pair(channel, copy);
    }
}
