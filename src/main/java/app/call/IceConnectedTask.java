/*
 * Marks ICE as connected, shows a status message, calls onCallConnected and then posts message 1
 * with zero delay; the flag is set first so it is already true when onCallConnected runs.
 */
package app.call;

class IceConnectedTask implements Runnable {

    final CallController controller;

    IceConnectedTask(CallController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.statusListener.logAndToast("建立通话，开始对讲");
        controller.isIceConnected = true;
        controller.onCallConnected();
        controller.postDelayedMessage(1, 0L);
    }

}
