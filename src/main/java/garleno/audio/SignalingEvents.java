/*
 * Callbacks for signaling outcomes: the room was joined, remote SDP or ICE candidates arrived or
 * were removed, or the channel closed or failed. Others cover door opening, audio and video
 * toggles, and busy, missing or full rooms, plus onOredrError.
 */
package garleno.audio;

import org.webrtc.garleno.IceCandidate;
import org.webrtc.garleno.SessionDescription;

public interface SignalingEvents {
    void onConnectedToRoom(final SignalingParameters params);
    void onRemoteDescription(final SessionDescription sdp);

    void onRemoteIceCandidate(final IceCandidate candidate);

    void onRemoteIceCandidatesRemoved(final IceCandidate[] candidates);

    void onChannelClose();

    void onChannelError(final String description);

    void onOpenDoor();

    void setAudioEnable(boolean enabled);
    void setVideoEnable(boolean enabled);

    void busyRoomCallBack();
    void noRoomCallBack();
    void fullRoomCallBack();

    void onOredrError();
}
