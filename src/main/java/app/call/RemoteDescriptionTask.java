/*
 * Applies the remote session description to the peer connection and, on the initiator side,
 * creates the answer. Without a peer connection it only logs an error and the description is lost.
 */
package app.call;

import android.util.Log;

import org.webrtc.garleno.SessionDescription;

class RemoteDescriptionTask implements Runnable {

    final CallController controller;
    final SessionDescription description;

    RemoteDescriptionTask(CallController controller, SessionDescription description) {
        this.controller = controller;
        this.description = description;
    }

    @Override
    public void run() {
        if (controller.peerConnectionClient == null) {
            Log.e("AppRTC", "Received remote SDP for non-initilized peer connection.");
        } else {
            controller.statusListener.logAndToast("接收对方请求");
            controller.peerConnectionClient.setRemoteDescription(description);
            // The answer is created only after setRemoteDescription, since WebRTC needs the remote
            // offer set before it can answer.
            if (controller.signalingParams.initiator) {
                controller.statusListener.logAndToast("发送应答");
                controller.peerConnectionClient.createAnswer();
            }
        }
    }

}
