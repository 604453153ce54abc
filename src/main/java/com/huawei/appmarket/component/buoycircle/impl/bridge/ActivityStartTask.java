package com.huawei.appmarket.component.buoycircle.impl.bridge;

import android.app.Activity;

class ActivityStartTask implements Runnable {
    final Activity val$ac;
    final CutoutManager this$0;

    ActivityStartTask(CutoutManager cutoutManager, Activity activity) {
        this.this$0 = cutoutManager;
        this.val$ac = activity;
    }

    @Override
    public void run() {
        CutoutManager.access$2600(this.this$0, this.val$ac);
    }
}
