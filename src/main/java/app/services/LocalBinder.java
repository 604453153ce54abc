/*
 * Binder returned to bound clients so they can call the service instance directly.
 */
package app.services;

import android.os.Binder;

public class LocalBinder extends Binder {

    final WebSocketService service;

    public LocalBinder(WebSocketService service) {
        this.service = service;
    }

    public WebSocketService getService() {
        return service;
    }

}
