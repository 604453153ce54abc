/*
 * Receives the outcome of a room request: parameters, an error, a role mismatch, or a room status.
 */
package garleno.audio;

public interface RoomSignalingCallback {
    void busyRoomCallBack();

    void fullRoomCallBack();

    void noRoomCallBack();

    void onOredrError();

    void onSignalingParametersError(String errString);

    void onSignalingParametersReady(SignalingParameters signalingParameters);
}
