/*
 * Package-private callback whose single onFinish method signals that some work has completed.
 */
package com.huawei.appmarket.component.buoycircle.impl.view;

interface FinishListener {
    /**
     * 完成时回调此方法
     */
    public void onFinish();
}
