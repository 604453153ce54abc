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
        // Unlike SendSdpRunnable, the socket path does not need appRtcClient; only the WebSocket
        // path checks it.
        if (controller.p2pDirect) {
            if (controller.signalingParams.initiator) {
                SocketClient socket = SocketClient.getInstant();
                JSONObject job = new JSONObject();
                try {
                    job.put("type", "candidate");
                    // Both transports use the same keys: label is the m-line index, id the mid,
                    // and candidate the SDP line.
                    job.put("label", candidate.sdpMLineIndex);
                    job.put("id", candidate.sdpMid);
                    job.put("candidate", candidate.sdp);
                    socket.sendMsg(job);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // The non-initiator side sends through the server socket, the initiator through
                // the client socket.
                SocketServer socket = SocketServer.getInstant();
                JSONObject job = new JSONObject();
                try {
                    job.put("type", "candidate");
                    job.put("label", candidate.sdpMLineIndex);
                    job.put("id", candidate.sdpMid);
                    job.put("candidate", candidate.sdp);
                    socket.sendData(job);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (controller.appRtcClient != null) {
            controller.appRtcClient.sendLocalIceCandidate(candidate);
        }
    }

}
