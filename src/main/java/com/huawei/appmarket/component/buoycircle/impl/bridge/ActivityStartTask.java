/*
 * Runnable that passes the CutoutManager and activity fixed at construction to
 * CutoutManager.access$2600 when run.
 */
package com.huawei.appmarket.component.buoycircle.impl.bridge;

import android.app.Activity;

class ActivityStartTask implements Runnable {
    final Activity activity;
    final CutoutManager cutoutManager;

    ActivityStartTask(CutoutManager cutoutManager, Activity activity) {
        this.cutoutManager = cutoutManager;
        this.activity = activity;
    }

    @Override
    public void run() {
        CutoutManager.access$2600(this.cutoutManager, this.activity);
    }
}
