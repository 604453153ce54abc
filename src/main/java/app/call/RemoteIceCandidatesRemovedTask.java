/*
 * Removes the given remote ICE candidates from the peer connection, or logs an error and drops the
 * removal when the peer connection does not exist yet.
 */
package app.call;

import android.util.Log;

import org.webrtc.garleno.IceCandidate;

class RemoteIceCandidatesRemovedTask implements Runnable {

    final CallController controller;
    final IceCandidate[] candidates;

    RemoteIceCandidatesRemovedTask(CallController controller, IceCandidate[] candidates) {
        this.controller = controller;
        this.candidates = candidates;
    }

    @Override
    public void run() {
        if (controller.peerConnectionClient == null) {
            Log.e("AppRTC", "Received ICE candidate removals for a non-initialized peer connection.");
        } else {
            controller.peerConnectionClient.removeRemoteIceCandidates(candidates);
        }
    }

}
