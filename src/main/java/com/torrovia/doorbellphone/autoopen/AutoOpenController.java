package com.torrovia.doorbellphone.autoopen;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.torrovia.doorbellphone.util.BleSender;

/**
 * Shake to open: while the screen is on (ScreenReceiver opens it, and closes it when the screen
 * goes off), a shake of the phone advertises the door password of the stored house over
 * Bluetooth. One open per three seconds.
 */
public class AutoOpenController {
    /** Acceleration (m/s², gravity included) above which a movement counts as a shake. */
    static final float SHAKE_THRESHOLD = 19f;
    static final long INTERVAL_MS = 3000;

    private static SensorManager sensorManager;
    private static SensorEventListener listener;
    private static long lastOpen;

    public static synchronized void open(Context context) {
        if (listener != null) {
            return;
        }
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor == null) {
            return;
        }
        listener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                float x = event.values[0], y = event.values[1], z = event.values[2];
                double force = Math.sqrt(x * x + y * y + z * z);
                long now = System.currentTimeMillis();
                if (force > SHAKE_THRESHOLD && now - lastOpen > INTERVAL_MS) {
                    lastOpen = now;
                    BleSender.sendBle(null);
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
        sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);
    }

    public static synchronized void close() {
        if (sensorManager != null && listener != null) {
            sensorManager.unregisterListener(listener);
        }
        listener = null;
    }
}
