// Stand-in for the WebRTC Android SDK (repackaged as org.webrtc.garleno), which no registry serves:
// receives the reports of PeerConnection.getStats.
package org.webrtc.garleno;

public interface StatsObserver {
    void onComplete(StatsReport[] reports);
}
