/*
 * Callbacks through which the peer connection layer reports connection and ICE state, candidates,
 * local descriptions, data-channel text, stats and errors to its owner.
 */
package garleno.audio;

import org.webrtc.garleno.IceCandidate;
import org.webrtc.garleno.SessionDescription;
import org.webrtc.garleno.StatsReport;

public interface PeerConnectionEvents {
    void onConnected();

    /**
     * Receives the UTF-8 decoded text of each non-binary data-channel message.
     */
    void onDataMes(String message);

    void onDisconnected();

    void onIceCandidate(IceCandidate iceCandidate);

    void onIceCandidatesRemoved(IceCandidate[] candidates);

    void onIceConnected();

    void onIceDisconnected();

    void onLocalDescription(SessionDescription sessionDescription);

    void onPeerConnectionClosed();

    void onPeerConnectionError(String description);

    void onPeerConnectionStatsReady(StatsReport[] reports);
}
