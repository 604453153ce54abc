/*
 * Stand-in for Tencent GDT (com.qq.e) NativeExpressADView, the view of one loaded template ad.
 * The stand-in loader never fills an ad, so this is a plain empty view.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeExpressADView extends FrameLayout {
    public NativeExpressADView(Context context) {
        super(context);
    }

    public void render() {
    }

    public void destroy() {
    }

    public void preloadVideo() {
    }
}
