/*
 * Connects appRtcClient's WebSocket through the controller's WebSocket service, with no wait and
 * no null checks.
 */
package app.call;

class ExecuteWithSocketTask implements Runnable {

    final CallController controller;

    ExecuteWithSocketTask(CallController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // Unlike ConnectTask and ExecuteWithoutSocketTask, nothing here waits for binding, so this
        // relies on webSocketService already being set.
        controller.appRtcClient.connectWebSocket(controller.webSocketService);
    }

}
