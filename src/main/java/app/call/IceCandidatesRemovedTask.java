package app.call;

import org.webrtc.garleno.IceCandidate;

class IceCandidatesRemovedTask implements Runnable {

    final CallController controller;
    final IceCandidate[] candidates;

    IceCandidatesRemovedTask(CallController controller, IceCandidate[] candidates) {
        this.controller = controller;
        this.candidates = candidates;
    }

    @Override
    public void run() {
        // Removals go only through appRtcClient, even when p2pDirect is set. With no client they
        // are silently dropped.
        if (controller.appRtcClient != null) {
            controller.appRtcClient.sendLocalIceCandidateRemovals(candidates);
        }
    }

}
