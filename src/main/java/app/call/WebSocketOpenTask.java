/*
 * Reacts to the signaling channel opening, choosing what to do from the direct-mode flag and the
 * initiator role. A direct-mode initiator announces itself through the SocketClient instance and
 * notifies the status listener; a relayed initiator only notifies the listener. A non-initiator in
 * either mode shows a status message and, if a peer connection exists, creates the offer.
 */
package app.call;

import org.json.JSONException;
import org.json.JSONObject;

import garleno.socket.SocketClient;

class WebSocketOpenTask implements Runnable {

    final CallController controller;

    WebSocketOpenTask(CallController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // Four paths, split by p2pDirect and initiator. Only a non-initiator that has a peer
        // connection reaches createOffer, and initiators never create an offer here.
        if (controller.p2pDirect) {
            // A direct-mode non-initiator without a peer connection stops here, so no offer is
            // made.
            if (!controller.signalingParams.initiator) {
                controller.statusListener.logAndToast("获取本地媒体配置");
                if (controller.peerConnectionClient == null) {
                    return;
                }
            } else {
                SocketClient client = SocketClient.getInstant();
                JSONObject json = new JSONObject();
                try {
                    json.put("type", "p2p");
                    json.put("code", "finish_init");
                    json.put("code", "callManger");
                    json.put("roomeaddress", controller.roomId);
                    // Info is JSON text built by concatenation: with defaultName "A" it becomes
                    // {"callname":"A","calltype":"1"}.
                    json.put("info", "{\"callname\":\"" + controller.defaultName + "\",\"calltype\":\"1\"}");
                    client.sendMsg(json);
                    if (controller.signalingParams.initiator) {
                        controller.statusListener.onWebSocketOpen();
                    }
                } catch (JSONException e) {
                    // On a JSONException the message is not sent and onWebSocketOpen is not called
                    // either.
                    e.printStackTrace();
                }
                // This return keeps the direct-mode initiator from reaching createOffer, whether
                // or not sending succeeded.
                return;
            }
        } else {
            if (controller.signalingParams.initiator) {
                controller.statusListener.onWebSocketOpen();
                return;
            }
            controller.statusListener.logAndToast("获取本地媒体配置");
            if (controller.peerConnectionClient == null) {
                return;
            }
        }
        // Reached only by a non-initiator with a non-null peer connection, in either mode.
        controller.peerConnectionClient.createOffer();
    }

}
