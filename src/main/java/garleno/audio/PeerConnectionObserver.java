/*
 * Adapts WebRTC peer-connection callbacks to the owning PeerConnectionClient. onAddStream,
 * onRemoveStream, the two connection-state callbacks and the two candidate callbacks are re-posted
 * as tasks on PeerConnectionClient.executor. Those tasks read and update the client's
 * peerConnection, isError, remoteVideoTrack and remoteSinks fields and forward events to
 * client.events. A FAILED connection or ICE state is routed to PeerConnectionClient.reportError.
 * Data-channel messages and the receiving, gathering and signaling changes are handled directly on
 * the calling thread, mostly by logging.
 */
package garleno.audio;

import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Iterator;

import org.webrtc.garleno.DataChannel;
import org.webrtc.garleno.IceCandidate;
import org.webrtc.garleno.MediaStream;
import org.webrtc.garleno.PeerConnection;
import org.webrtc.garleno.RtpReceiver;
import org.webrtc.garleno.VideoSink;

class PeerConnectionObserver implements PeerConnection.Observer {
    /**
     * Client whose fields these callbacks read and write and whose events they forward to.
     */
    final PeerConnectionClient client;

    PeerConnectionObserver(PeerConnectionClient peerconnectionclient) {
        this.client = peerconnectionclient;
    }

    /**
     * Deferred to the executor, and ignored once peerConnection is null or isError has been set.
     */
    public void onAddStream(final MediaStream stream) {
        PeerConnectionClient.executor.execute(new Runnable() {
            public void run() {
                if (PeerConnectionObserver.this.client.peerConnection != null) {
                    if (PeerConnectionObserver.this.client.isError) {
                        return;
                    }

                    // A stream with two or more audio or video tracks is rejected through
                    // reportError. For example, 1 audio + 2 video tracks fails, while 1 audio + 0
                    // video passes but then adds nothing, because only video tracks are wired
                    // here.
                    if ((stream.audioTracks.size() > 1) || (stream.videoTracks.size() > 1)) {
                        PeerConnectionClient.reportError(PeerConnectionObserver.this.client, "Weird-looking stream: " + stream);
                        return;
                    }

                    if (stream.videoTracks.size() == 1) {
                        Log.d("PeerConnectionClient", "addVideoTracks");
                        // The single video track is kept as remoteVideoTrack only when renderVideo
                        // is on, so setEnabled below always receives true. Each VideoSink already
                        // in remoteSinks is then attached; this method attaches no sinks added to
                        // the list later.
                        if (PeerConnectionObserver.this.client.renderVideo) {
                            PeerConnectionObserver.this.client.remoteVideoTrack = stream.videoTracks.get(0);
                            if (PeerConnectionObserver.this.client.remoteVideoTrack != null) {
                                PeerConnectionObserver.this.client.remoteVideoTrack.setEnabled(PeerConnectionObserver.this.client.renderVideo);
                                Iterator<VideoSink> items = PeerConnectionObserver.this.client.remoteSinks.iterator();

                                while (true) {
                                    boolean hasNext = items.hasNext();
                                    if (!hasNext) {
                                        break;
                                    }
                                    PeerConnectionObserver.this.client.remoteVideoTrack.addSink(items.next());
                                }
                            }
                        }
                    }
                }

            }
        });
    }

    /**
     * Empty: remote media is picked up through onAddStream instead.
     */
    public void onAddTrack(RtpReceiver receiver, MediaStream[] streams) {
    }

    /**
     * Maps CONNECTED and DISCONNECTED to the matching events and FAILED to an error report; any
     * other state is only logged.
     */
    public void onConnectionChange(final PeerConnection.PeerConnectionState state) {
        PeerConnectionClient.executor.execute(new Runnable() {
            public void run() {
                Log.d("PeerConnectionClient", "PeerConnectionState: " + state);
                if (state == PeerConnection.PeerConnectionState.CONNECTED) {
                    PeerConnectionObserver.this.client.events.onConnected();
                } else if (state == PeerConnection.PeerConnectionState.DISCONNECTED) {
                    PeerConnectionObserver.this.client.events.onDisconnected();
                } else if (state == PeerConnection.PeerConnectionState.FAILED) {
                    PeerConnectionClient.reportError(PeerConnectionObserver.this.client, "DTLS connection failed.");
                }
            }
        });
    }

    /**
     * Registers an observer on each data channel announced by the peer. Its callbacks run on
     * whatever thread delivers them, not on the executor.
     */
    public void onDataChannel(final DataChannel channel) {
        Log.d("PeerConnectionClient", "New Data channel " + channel.label());
        channel.registerObserver(new DataChannel.Observer() {
            public void onBufferedAmountChange(long previousAmount) {
                Log.d("PeerConnectionClient", "Data channel buffered amount changed: " + channel.label() + ": " + channel.state());
            }

            public void onMessage(DataChannel.Buffer buffer) {
                String text;
                // Binary messages are only logged; text messages are decoded as UTF-8 and passed
                // to onDataMes.
                if (buffer.binary) {
                    Log.d("PeerConnectionClient", "Received binary msg over " + channel);
                } else {
                    ByteBuffer data = buffer.data;
                    // Copies the payload bytes into a fresh array before decoding them.
                    byte[] bytes = new byte[data.capacity()];
                    data.get(bytes);
                    text = new String(bytes, Charset.forName("UTF-8"));

                    Log.d("PeerConnectionClient", "Got msg: " + text + " over " + channel);
                    PeerConnectionObserver.this.client.events.onDataMes(text);
                }
            }

            public void onStateChange() {
                Log.d("PeerConnectionClient", "Data channel state changed: " + channel.label() + ": " + channel.state());
            }
        });
    }

    /**
     * The candidate is forwarded unchanged to events from an executor task.
     */
    public void onIceCandidate(final IceCandidate candidate) {
        PeerConnectionClient.executor.execute(new Runnable() {
            public void run() {
                PeerConnectionObserver.this.client.events.onIceCandidate(candidate);
            }
        });
    }

    public void onIceCandidatesRemoved(final IceCandidate[] candidates) {
        PeerConnectionClient.executor.execute(new Runnable() {
            public void run() {
                PeerConnectionObserver.this.client.events.onIceCandidatesRemoved(candidates);
            }
        });
    }

    /**
     * Same mapping as onConnectionChange, but for the ICE layer: CONNECTED and DISCONNECTED become
     * onIceConnected and onIceDisconnected, FAILED is reported as an error, and other states are
     * only logged.
     */
    public void onIceConnectionChange(final PeerConnection.IceConnectionState state) {
        PeerConnectionClient.executor.execute(new Runnable() {
            public void run() {
                Log.d("PeerConnectionClient", "IceConnectionState: " + state);
                if (state == PeerConnection.IceConnectionState.CONNECTED) {
                    PeerConnectionObserver.this.client.events.onIceConnected();
                } else if (state == PeerConnection.IceConnectionState.DISCONNECTED) {
                    PeerConnectionObserver.this.client.events.onIceDisconnected();
                } else if (state == PeerConnection.IceConnectionState.FAILED) {
                    PeerConnectionClient.reportError(PeerConnectionObserver.this.client, "ICE connection failed.");
                }
            }
        });
    }

    /**
     * Logged only; this and the gathering and signaling callbacks change no client state.
     */
    public void onIceConnectionReceivingChange(boolean receiving) {
        Log.d("PeerConnectionClient", "IceConnectionReceiving changed to " + receiving);
    }

    public void onIceGatheringChange(PeerConnection.IceGatheringState state) {
        Log.d("PeerConnectionClient", "IceGatheringState: " + state);
    }

    /**
     * Only drops the client's remoteVideoTrack reference; the stream argument is not inspected.
     */
    public void onRemoveStream(final MediaStream stream) {
        PeerConnectionClient.executor.execute(new Runnable() {
            public void run() {
                PeerConnectionObserver.this.client.remoteVideoTrack = null;
            }
        });
    }

    public void onRenegotiationNeeded() {
    }

    public void onSignalingChange(PeerConnection.SignalingState state) {
        Log.d("PeerConnectionClient", "SignalingState: " + state);
    }
}
