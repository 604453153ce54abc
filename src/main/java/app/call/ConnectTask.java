/*
 * Waits on the thread that runs it until the WebSocket service is bound, then asks appRtcClient to
 * join the room using the controller's room parameters.
 */
package app.call;

import android.os.SystemClock;

class ConnectTask implements Runnable {

    final CallController controller;

    ConnectTask(CallController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // Poll once a second until the WebSocket service has been bound.
        boolean waiting = true;
        while (waiting) {
            if (controller.webSocketService != null) {
                waiting = false;
                // Once the service is bound the loop ends either way, so a null appRtcClient at
                // that moment means the room is never joined by this task.
                if (controller.appRtcClient != null) {
                    controller.appRtcClient.connectToRoom(controller.roomConnectionParams, controller.webSocketService);
                }
                continue;
            }
            // If binding completes 2.5 s after start, the checks at 0, 1 and 2 s fail and the one
            // at about 3 s connects.
            SystemClock.sleep(1000L);
        }
    }

}
