package com.bytedance.sdk.openadsdk;

import android.view.View;

/**
 * Stand-in for the Pangle/CSJ ad SDK (vendor repository, not served); it has no ads: a loaded splash ad (never made: there are no ads).
 */
public interface CSJSplashAd {
    View getSplashView();

    void setSplashAdListener(SplashAdListener listener);

    interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }
}
