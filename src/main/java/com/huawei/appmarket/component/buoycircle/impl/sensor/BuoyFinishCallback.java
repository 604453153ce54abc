/*
 * Adapts a task ResultCallback to a FinishBuoyHandler by passing every result code and response
 * unchanged to onFinishBuoy.
 */
package com.huawei.appmarket.component.buoycircle.impl.sensor;

import com.huawei.appmarket.component.buoycircle.impl.task.ResultCallback;

/**
 * Forwards the task result to the finish-buoy handler.
 *
 */
class BuoyFinishCallback implements ResultCallback {

    /**
     * The handler that receives each result; it is set once at construction.
     */
    final FinishBuoyHandler target;

    BuoyFinishCallback(FinishBuoyHandler target) {
        this.target = target;
    }

    @Override
    public void onResult(int resultCode, String response) {
        target.onFinishBuoy(resultCode, response);
    }
}
