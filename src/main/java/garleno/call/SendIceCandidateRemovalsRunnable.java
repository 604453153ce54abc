package garleno.call;

import org.webrtc.garleno.IceCandidate;

class SendIceCandidateRemovalsRunnable implements Runnable {

    final CallController controller;
    final IceCandidate[] candidates;

    SendIceCandidateRemovalsRunnable(CallController controller, IceCandidate[] candidates) {
        this.controller = controller;
        this.candidates = candidates;
    }

    @Override
    public void run() {
        // Removals go only through appRtcClient, even when useSocket is set. With no client they
        // are silently dropped.
        if (controller.appRtcClient != null) {
            controller.appRtcClient.sendLocalIceCandidateRemovals(candidates);
        }
    }

}
