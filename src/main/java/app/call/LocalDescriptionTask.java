/*
 * Sends the locally created session description to the peer and then applies the optional video
 * bitrate cap. Through appRtcClient the initiator sends it as an answer and the other side as an
 * offer. In direct mode the same roles decide the channel: the initiator stores it as lastAnswer
 * and writes an answer message through SocketClient, the other side writes an offer message
 * through SocketServer.
 */
package app.call;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.garleno.SessionDescription;

import garleno.socket.SocketClient;
import garleno.socket.SocketServer;

class LocalDescriptionTask implements Runnable {

    final CallController controller;
    final SessionDescription description;

    LocalDescriptionTask(CallController controller, SessionDescription description) {
        this.controller = controller;
        this.description = description;
    }

    @Override
    public void run() {
        // The whole task, direct mode included, does nothing when appRtcClient is null, even
        // though the direct path never uses it.
        if (controller.appRtcClient != null) {
            controller.statusListener.logAndToast("发送指令");
            if (!controller.p2pDirect) {
                if (controller.signalingParams.initiator) {
                    controller.appRtcClient.sendAnswerSdp(description);
                } else {
                    controller.appRtcClient.sendOfferSdp(description);
                }
            } else if (controller.signalingParams.initiator) {
                // Stored before the JSON is built, so lastAnswer is set even if sending then
                // fails.
                controller.lastAnswer = description;
                SocketClient socket = SocketClient.getInstant();
                JSONObject json = new JSONObject();
                try {
                    // The direct message carries only the SDP text and its type, answer here and
                    // offer in the branch below.
                    json.put("sdp", description.description);
                    json.put("type", "answer");
                    if (controller.p2pDirect) {
                        socket.sendMsg(json);
                    }
                } catch (JSONException e) {
                    // On a JSONException nothing is sent, but the bitrate step below still runs.
                    e.printStackTrace();
                }
            } else {
                SocketServer socket = SocketServer.getInstant();
                JSONObject json = new JSONObject();
                try {
                    json.put("sdp", description.description);
                    json.put("type", "offer");
                    if (controller.p2pDirect) {
                        socket.sendData(json);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Applied after the description is handed off; zero or a negative value leaves the
            // bitrate untouched.
            if (controller.peerConnectionParams.videoMaxBitrate > 0) {
                Log.d("AppRTC", "Set video maximum bitrate: " + controller.peerConnectionParams.videoMaxBitrate);
                controller.peerConnectionClient.setVideoMaxBitrate(controller.peerConnectionParams.videoMaxBitrate);
            }
        }
    }

}
