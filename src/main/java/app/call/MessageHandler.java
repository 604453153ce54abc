/*
 * Runs on the given Looper and turns message code 1 into a call to onCallBegin; every other code
 * is ignored.
 */
package app.call;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class MessageHandler extends Handler {

    final CallController controller;

    MessageHandler(CallController controller, Looper looper) {
        super(looper);
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 1:
                controller.onCallBegin();
                break;
            default:
                break;
        }
    }

}
