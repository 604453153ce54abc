/*
 * Holds the signaling parameters and hands them to onConnectedToRoomInternal when run, so that
 * call happens on whatever thread runs the task.
 */
package app.call;

import garleno.audio.SignalingParameters;

class ConnectedToRoomTask implements Runnable {

    final CallController controller;
    final SignalingParameters params;

    ConnectedToRoomTask(CallController controller, SignalingParameters params) {
        this.controller = controller;
        this.params = params;
    }

    @Override
    public void run() {
        controller.onConnectedToRoomInternal(params);
    }

}
