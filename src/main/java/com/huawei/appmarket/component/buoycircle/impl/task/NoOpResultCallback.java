package com.huawei.appmarket.component.buoycircle.impl.task;

/**
 * Result listener that does nothing; subclasses override onResult.
 *
 */
class NoOpResultCallback implements ResultListener {
    @Override
    public void onResult(int resultCode, String response) {}
}
