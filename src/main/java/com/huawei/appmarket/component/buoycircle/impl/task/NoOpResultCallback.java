package com.huawei.appmarket.component.buoycircle.impl.task;

/**
 * Result listener that does nothing; subclasses override onResult.
 *
 */
class NoOpResultCallback implements ResultCallback {
    @Override
    public void onResult(int resultCode, String response) {}
}
