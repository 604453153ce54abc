package com.huawei.appmarket.component.buoycircle.impl.task;

/**
 * Result listener that ignores the result.
 *
 */
class EmptyResultCallback implements ResultCallback {

    @Override
    public void onResult(int resultCode, String response) {}
}
