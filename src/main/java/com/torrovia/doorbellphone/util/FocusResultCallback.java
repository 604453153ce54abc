/*
 * Receives the result of an autofocus started by AutoFocusThread. Only when focusing succeeds does
 * it call the owning CameraFocusManager's applyParameters again, which also restarts the preview.
 */
package com.torrovia.doorbellphone.util;

import android.hardware.Camera;

class FocusResultCallback implements Camera.AutoFocusCallback{
    final AutoFocusThread outer;

    FocusResultCallback(AutoFocusThread outer) {
        this.outer = outer;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if(success){ //对焦成功后重新应用参数
            outer.owner.applyParameters();
        }
    }
}
