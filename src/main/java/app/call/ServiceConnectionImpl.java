/*
 * Keeps the controller's webSocketService in step with the Android service binding: it is set from
 * the binder on connect and cleared on disconnect. The waiting tasks in this package poll that
 * field to know when the service is usable.
 */
package app.call;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import app.services.LocalBinder;

class ServiceConnectionImpl implements ServiceConnection {

    final CallController controller;

    ServiceConnectionImpl(CallController controller) {
        this.controller = controller;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Log.i("AppRTC", "onServiceConnected");
        // The cast needs the bound service to return a LocalBinder; any other binder throws
        // ClassCastException here.
        LocalBinder binder = (LocalBinder) service;
        controller.webSocketService = binder.getService();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Log.i("AppRTC", "onServiceDisconnected");
        // After this, tasks that check webSocketService treat the service as unbound and wait
        // again.
        controller.webSocketService = null;
    }

}
