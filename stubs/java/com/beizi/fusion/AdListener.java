package com.beizi.fusion;

/**
 * Stand-in for the BeiZi ad SDK (vendor repository, not served); it has no ads: ad callbacks.
 */
public interface AdListener {
    void onAdLoaded();

    void onAdShown();

    void onAdFailedToLoad(int errorCode);

    void onAdClosed();

    void onAdClicked();

    void onAdTick(long millisUntilFinished);
}
