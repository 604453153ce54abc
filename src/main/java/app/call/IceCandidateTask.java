/*
 * Sends one locally gathered ICE candidate to the remote side, picking the channel from the
 * controller's state. In direct mode the initiator writes through the SocketClient instance and
 * the other side through the SocketServer instance, both with the same JSON message; otherwise the
 * candidate goes through appRtcClient.
 */
package app.call;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.garleno.IceCandidate;

import garleno.socket.SocketClient;
import garleno.socket.SocketServer;

class IceCandidateTask implements Runnable {

    final CallController controller;
    final IceCandidate candidate;

    IceCandidateTask(CallController controller, IceCandidate candidate) {
        this.controller = controller;
        this.candidate = candidate;
    }

    @Override
    public void run() {
        // Direct mode is checked first, so when p2pDirect is set appRtcClient is never used, even
        // if present.
        if (controller.p2pDirect) {
            if (controller.signalingParams.initiator) {
                SocketClient socket = SocketClient.getInstant();
                // Message fields: type "candidate", label holding sdpMLineIndex, id holding sdpMid
                // and candidate holding the SDP line.
                JSONObject json = new JSONObject();
                try {
                    json.put("type", "candidate");
                    json.put("label", candidate.sdpMLineIndex);
                    json.put("id", candidate.sdpMid);
                    json.put("candidate", candidate.sdp);
                    socket.sendMsg(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                SocketServer socket = SocketServer.getInstant();
                JSONObject json = new JSONObject();
                try {
                    json.put("type", "candidate");
                    json.put("label", candidate.sdpMLineIndex);
                    json.put("id", candidate.sdpMid);
                    json.put("candidate", candidate.sdp);
                    socket.sendData(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (controller.appRtcClient != null) {
            controller.appRtcClient.sendLocalIceCandidate(candidate);
        }
    }

}
