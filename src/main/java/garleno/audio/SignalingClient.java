/*
 * Contract for a signaling client: set the connection parameters, open or close a WebSocket, and
 * join or leave a room. It also sends SDP offers and answers, local ICE candidates and their
 * removals, a bye message and raw JSON. Incoming text goes to onWebSocketMessage, and
 * signalingParametersReady takes the room parameters.
 */
package garleno.audio;

import org.json.JSONObject;
import org.webrtc.garleno.IceCandidate;
import org.webrtc.garleno.SessionDescription;

import app.services.WebSocketService;

public interface SignalingClient {
    void setConncectParameters(RoomConnectionParameters param);

    void connectWebSocket(WebSocketService eventListener);
    void closeWebSocket();

    void connectToRoom(RoomConnectionParameters connectionParameters, WebSocketService eventListener);
    void disconnectFromRoom();

    void onWebSocketMessage(final String msg);

    void sendOfferSdp(final SessionDescription sdp);

    void sendAnswerSdp(final SessionDescription sdp);

    void sendLocalIceCandidate(final IceCandidate candidate);

    void sendLocalIceCandidateRemovals(final IceCandidate[] candidates);

    void sendBye(JSONObject jsonObject);

    void setIsP2PMode(boolean p2pMode);

    void sendWebSockerMes(JSONObject js);

    void signalingParametersReady(final SignalingParameters params);
}
