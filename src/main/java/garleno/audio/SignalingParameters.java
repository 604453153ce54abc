package garleno.audio;

import java.util.List;

import org.webrtc.garleno.PeerConnection;

/**
 * What a room request returns: the ICE servers, whether this side is the room's initiator, the
 * room key, this client's id in the room and the TCP relay link ("ip/port/r/u").
 */
public class SignalingParameters {
    public final List<PeerConnection.IceServer> iceServers;
    public final boolean initiator;
    public final String roomUrl;
    public final String clientId;
    public final String wsUrl;

    public SignalingParameters(List<PeerConnection.IceServer> iceServers, boolean initiator,
                               String roomUrl, String clientId, String wsUrl) {
        this.iceServers = iceServers;
        this.initiator = initiator;
        this.roomUrl = roomUrl;
        this.clientId = clientId;
        this.wsUrl = wsUrl;
    }
}
