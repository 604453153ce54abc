/*
 * Adds one remote ICE candidate to the peer connection, or logs an error and drops it when the
 * peer connection is not created yet.
 */
package app.call;

import android.util.Log;

import org.webrtc.garleno.IceCandidate;

class RemoteIceCandidateTask implements Runnable {

    final CallController controller;
    final IceCandidate candidate;

    RemoteIceCandidateTask(CallController controller, IceCandidate candidate) {
        this.controller = controller;
        this.candidate = candidate;
    }

    @Override
    public void run() {
        if (controller.peerConnectionClient == null) {
            Log.e("AppRTC", "Received ICE candidate for non-initilized peer connection.");
        } else {
            controller.peerConnectionClient.addRemoteIceCandidate(candidate);
        }
    }

}
