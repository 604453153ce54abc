package com.beizi.fusion;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the BeiZi ad SDK (vendor repository, not served); it has no ads: a splash ad. loadAd answers "no ad" (onAdFailedToLoad, code NO_AD) on the main thread,
 * as the SDK answers later, never from inside loadAd.
 */
public class SplashAd {
    public static final int NO_AD = 3;
    private final AdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean cancelled;

    public SplashAd(Context context, View skipView, String adUnitId, AdListener listener, long timeout) {
        this.listener = listener;
    }

    public void loadAd(int widthDp, int heightDp) {
        handler.post(() -> {
            if (!cancelled) {
                listener.onAdFailedToLoad(NO_AD);
            }
        });
    }

    public void show(ViewGroup container) {
    }

    public void cancel(Context context) {
        cancelled = true;
    }

    public void setSplashClickEyeListener(SplashClickEyeListener listener) {
    }

    public interface SplashClickEyeListener {
        void onSplashClickEyeAnimationFinish();

        void isSupportSplashClickEye(boolean isSupport);
    }
}
