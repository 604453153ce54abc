/*
 * Receives the results of SDP creation and application for a PeerConnectionClient. onCreateSuccess
 * rewrites the generated description to prefer the configured codecs, stores it in client.localSdp
 * and posts setLocalDescription to the executor. onSetSuccess then checks the client's initiator
 * role and which descriptions are present, hands the local description to client.events, and calls
 * drainCandidates. Failures from either step go to reportError.
 */
package garleno.audio;

import android.util.Log;

import org.webrtc.garleno.SdpObserver;
import org.webrtc.garleno.SessionDescription;

class SdpObserverImpl implements SdpObserver {
    // Set when this observer created the local description that is being applied.
    private boolean localSdpCreated;
    final PeerConnectionClient client;

    SdpObserverImpl(PeerConnectionClient peerconnectionclient) {
        this.client = peerconnectionclient;
    }

    public void onCreateFailure(String error) {
        PeerConnectionClient.reportError(this.client, "createSDP error: " + error);
    }

    public void onCreateSuccess(SessionDescription sdp) {
        // Only the first created description is kept. If localSdp is already set, the new one is
        // dropped and localSdpCreated is cleared, which also silences onSetSuccess.
        if (this.client.localSdp != null) {
            this.localSdpCreated = false;
            return;
        }
        this.localSdpCreated = true;
        String description = sdp.description;
        // Codec preference works by rewriting the SDP text before it is set: ISAC when preferIsac
        // is on, and the configured video codec when video is sent or rendered.
        if (this.client.preferIsac) {
            description = PeerConnectionClient.preferCodec(description, "ISAC", true);
        }

        if (this.client.videoCallEnabled || this.client.renderVideo) {
            description = PeerConnectionClient.preferCodec(description, PeerConnectionClient.getVideoCodecName(this.client.peerConnectionParameters), false);
        }

        final SessionDescription selfSdp = new SessionDescription(sdp.type, description);
        // Stored synchronously, before the set is posted, so a second onCreateSuccess arriving
        // meanwhile sees it and is ignored.
        this.client.localSdp = selfSdp;
        PeerConnectionClient.executor.execute(new Runnable() {
            public void run() {
                // Skipped if the connection was closed or an error was reported while the task
                // waited.
                if (SdpObserverImpl.this.client.peerConnection != null) {
                    if (SdpObserverImpl.this.client.isError) {
                        return;
                    }

                    Log.d("PeerConnectionClient", "Set local SDP from " + selfSdp.type);
                    SdpObserverImpl.this.client.peerConnection.setLocalDescription(SdpObserverImpl.this.client.sdpObserver, selfSdp);
                }

            }
        });
    }

    public void onSetFailure(String error) {
        PeerConnectionClient.reportError(this.client, "setSDP error: " + error);
    }

    public void onSetSuccess() {
        // Sets for which this observer did not create a local description are ignored.
        if (!this.localSdpCreated) {
            return;
        }

        PeerConnectionClient.executor.execute(new Runnable() {
            public void run() {
                if (SdpObserverImpl.this.client.peerConnection != null) {
                    if (SdpObserverImpl.this.client.isError) {
                        return;
                    }

                    // For the initiator, no remote description yet means only the local one is
                    // set, so it is sent out and the method returns; otherwise the remote one
                    // completed the pair. For the other side, no local description yet means only
                    // the remote one is set, so nothing happens; otherwise the local one completed
                    // the pair and is sent.
                    if (SdpObserverImpl.this.client.isInitiator) {
                        if (SdpObserverImpl.this.client.peerConnection.getRemoteDescription() == null) {
                            Log.d("PeerConnectionClient", "Local SDP set succesfully");
                            SdpObserverImpl.this.client.events.onLocalDescription(SdpObserverImpl.this.client.localSdp);
                            return;
                        } else {
                            Log.d("PeerConnectionClient", "Remote SDP set succesfully");
                        }
                    } else if (SdpObserverImpl.this.client.peerConnection.getLocalDescription() == null) {
                        Log.d("PeerConnectionClient", "Remote SDP set succesfully");
                        return;
                    } else {
                        Log.d("PeerConnectionClient", "Local SDP set succesfully");
                        SdpObserverImpl.this.client.events.onLocalDescription(SdpObserverImpl.this.client.localSdp);
                    }

                    // Reached only once both local and remote descriptions exist.
                    SdpObserverImpl.this.client.drainCandidates();
                }

            }
        });
    }
}
