/*
 * Waits until the WebSocket service is bound, then connects appRtcClient's WebSocket through it.
 */
package app.call;

class ExecuteWithoutSocketTask implements Runnable {

    final CallController controller;

    ExecuteWithoutSocketTask(CallController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // Spins until the WebSocket service has been bound.
        boolean waiting = true;
        // Unlike ConnectTask, the loop never sleeps, so the running thread stays busy re-checking
        // until binding sets the field.
        while (waiting) {
            if (controller.webSocketService != null) {
                controller.appRtcClient.connectWebSocket(controller.webSocketService);
                waiting = false;
            }
        }
    }

}
