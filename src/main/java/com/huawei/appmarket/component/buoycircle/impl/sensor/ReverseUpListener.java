/*
 * Callback run by ReverseSensorListener when a face-down to face-up flip completes quickly.
 */
package com.huawei.appmarket.component.buoycircle.impl.sensor;

public interface ReverseUpListener {
    void onReverseUp();
}
