/*
 * Window-insets listener that, on each dispatch, calls CutoutManager.access$3500 with the view and
 * insets and then access$3600 with the stored activity, in that order. It returns the same insets
 * object it received.
 */
package com.huawei.appmarket.component.buoycircle.impl.bridge;

import android.app.Activity;
import android.view.View;
import android.view.WindowInsets;

class InsetsListener implements View.OnApplyWindowInsetsListener {
    final Activity activity;
    final CutoutManager cutoutManager;

    InsetsListener(CutoutManager cutoutManager, Activity activity) {
        this.cutoutManager = cutoutManager;
        this.activity = activity;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        CutoutManager.access$3500(this.cutoutManager, view, windowInsets);
        CutoutManager.access$3600(this.cutoutManager, this.activity);
        return windowInsets;
    }
}
