/*
 * Detects a flip from face-down to face-up using the third acceleration value, reading and writing
 * the AutoHideManager's mReverseState and mReverseStartTime and calling its mReverseUpListener. A
 * negative state waits for face-down, and 0 waits for face-up.
 */
package com.huawei.appmarket.component.buoycircle.impl.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.huawei.appmarket.component.buoycircle.impl.log.AppLog;

class ReverseSensorListener implements SensorEventListener {
    final AutoHideManager autoHideManager;

    ReverseSensorListener(AutoHideManager autoHideManager) {
        this.autoHideManager = autoHideManager;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        AppLog.debug("BuoyAutoHideManager", "Received onSensorChanged Message");
        // A reading at or below -9.8 while waiting records the face-down start time.
        if (sensorEvent.values[2] <= -9.8f && this.autoHideManager.mReverseState < 0) {
            this.autoHideManager.mReverseState = 0;
            this.autoHideManager.mReverseStartTime = System.currentTimeMillis();
        } else if (sensorEvent.values[2] < 9.8f || this.autoHideManager.mReverseState != 0) {
            return;
        } else {
            // For example, face-up 3500 ms after face-down only resets the state, but at 2000 ms
            // the listener fires if it is set and mReverseEnabled is true.
            if (System.currentTimeMillis() - this.autoHideManager.mReverseStartTime > 3000) {
                this.autoHideManager.mReverseState = -1;
                AppLog.info("BuoyAutoHideManager", "Reverse time more than 3s.");
                return;
            }
            this.autoHideManager.mReverseState = -1;
            AppLog.info("BuoyAutoHideManager", "mSensorCallback onSensorChanged");
            if (!(this.autoHideManager.mReverseUpListener == null || !this.autoHideManager.mReverseEnabled)) {
                this.autoHideManager.mReverseUpListener.onReverseUp();
                AppLog.info("BuoyAutoHideManager", "mSensorCallback onReverseUp");
            }
        }
    }
}
