/*
 * Waits 100 ms, then starts one camera autofocus. Its result goes to a FocusResultCallback, which
 * reaches the owning CameraFocusManager through this thread.
 */
package com.torrovia.doorbellphone.util;

import android.hardware.Camera;

class AutoFocusThread extends Thread{
    final CameraFocusManager owner;
    final Camera camera;

    AutoFocusThread(CameraFocusManager owner, Camera camera){
        this.owner = owner;
        this.camera = camera;
    }

    @Override
    public void run(){
        try {
            sleep(100);
        } catch (InterruptedException e) {
            // An interrupt during the wait is only logged, and focusing still goes ahead.
            e.printStackTrace();
        }
        if(camera == null){
            return;
        }

        camera.autoFocus(new FocusResultCallback(this));
    }
}
