/*
 * Receives one broadcast: copies the intent's extras into a HashMap, passes that map to the
 * callback and then unregisters itself.
 */
package com.mob.tools.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Iterator;

 class DeviceHelper$5 extends BroadcastReceiver {
    final DeviceHelper helper;
    final ReflectHelper$ReflectRunnable callback;
    DeviceHelper$5(DeviceHelper deviceHelper, ReflectHelper$ReflectRunnable callback) {

        helper=deviceHelper;
        this.callback=callback;

    }

    public void onReceive(Context context, Intent intent) {
        HashMap map = new HashMap();
        // An intent with no extras yields an empty map, and the callback still runs.
        Iterator iterator = intent.getExtras() == null ? new HashMap().keySet().iterator() : intent.getExtras().keySet().iterator();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            map.put(key, intent.getExtras().get(key));
        }

        if(callback!=null){
            callback.run(map);}

        try {
            // Unregistering after the first broadcast makes the receiver fire once; an exception
            // here, such as from an earlier unregister, is ignored.
            context.unregisterReceiver(this);
        } catch (Throwable e) {
        }
    }
}
