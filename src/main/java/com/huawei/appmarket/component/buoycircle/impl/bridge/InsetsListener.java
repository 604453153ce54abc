package com.huawei.appmarket.component.buoycircle.impl.bridge;

import android.app.Activity;
import android.view.View;
import android.view.WindowInsets;

class InsetsListener implements View.OnApplyWindowInsetsListener {
    final Activity val$ac;
    final CutoutManager this$0;

    InsetsListener(CutoutManager cutoutManager, Activity activity) {
        this.this$0 = cutoutManager;
        this.val$ac = activity;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        CutoutManager.access$3500(this.this$0, view, windowInsets);
        CutoutManager.access$3600(this.this$0, this.val$ac);
        return windowInsets;
    }
}
