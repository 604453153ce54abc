/*
 * Turns messages into ActivityElevator calls: what 0 stops the scan, what 1 resets the connection,
 * and anything else is ignored.
 */
package com.torrovia.doorbellphone;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class ElevatorHandler extends Handler {

    /**
     * Held weakly; once the activity has been collected, handleMessage returns without acting.
     */
    private WeakReference<ActivityElevator> elevatorRef;

    public ElevatorHandler(ActivityElevator elevator) {
        this.elevatorRef = new WeakReference<>(elevator);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        ActivityElevator elevator = elevatorRef.get();
        if (elevator==null){
            return;
        }

        switch (msg.what){
            case 0:elevator.stopScan();
                break;
            case 1:elevator.resetConnection();
                break;
        }
    }

}
