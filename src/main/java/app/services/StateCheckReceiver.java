/*
 * On each broadcast it was registered for in onCreate, queues a delayed check that resets a
 * connection left without a listener.
 */
package app.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class StateCheckReceiver extends BroadcastReceiver {

    final WebSocketService service;

    StateCheckReceiver(WebSocketService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        service.scheduleCheck();
    }

}
