package com.huawei.appmarket.component.buoycircle.impl.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.huawei.appmarket.component.buoycircle.impl.log.AppLog;

class ReverseSensorListener implements SensorEventListener {
    final AutoHideManager this$0;

    ReverseSensorListener(AutoHideManager autoHideManager) {
        this.this$0 = autoHideManager;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        AppLog.debug("BuoyAutoHideManager", "Received onSensorChanged Message");
        if (sensorEvent.values[2] <= -9.8f && this.this$0.mReverseState < 0) {
            this.this$0.mReverseState = 0;
            this.this$0.mReverseStartTime = System.currentTimeMillis();
        } else if (sensorEvent.values[2] < 9.8f || this.this$0.mReverseState != 0) {
            return;
        } else {
            if (System.currentTimeMillis() - this.this$0.mReverseStartTime > 3000) {
                this.this$0.mReverseState = -1;
                AppLog.info("BuoyAutoHideManager", "Reverse time more than 3s.");
                return;
            }
            this.this$0.mReverseState = -1;
            AppLog.info("BuoyAutoHideManager", "mSensorCallback onSensorChanged");
            if (!(this.this$0.mReverseUpListener == null || !this.this$0.mReverseEnabled)) {
                this.this$0.mReverseUpListener.onReverseUp();
                AppLog.info("BuoyAutoHideManager", "mSensorCallback onReverseUp");
            }
        }
    }
}
