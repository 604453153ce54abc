/*
 * Concrete service that returns no binder and uses 10026 as its notification channel and
 * foreground id.
 */
package com.garleno.blelib.service;

import android.content.Intent;
import android.os.IBinder;

public class BLEServerServeice extends BaseService{
    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    protected int getId() {
        return 10026;
    }
}
