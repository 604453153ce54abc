package com.huawei.appmarket.component.buoycircle.impl.task;

/**
 * Callback for a task result.
 *
 */
public interface ResultCallback {
    /**
     * Called with the result.
     * @param resultCode result code
     * @param response response text
     */
    void onResult(int resultCode, String response);
}
