/*
 * Relays HouseQRPresenter's QR code result to its view: the bitmap and its text on success,
 * creatQRCodeFail otherwise.
 */
package com.torrovia.doorbellphone.presenter2;

import android.graphics.Bitmap;

import com.torrovia.doorbellphone.presenter.QrCodeCallback;

/**
 * Implements the presenter package's QrCodeCallback; the two names differ only in letter case.
 */
class QRCodeCallback implements QrCodeCallback {
    final HouseQRPresenter presenter;

    QRCodeCallback(HouseQRPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void success(Bitmap bm, String text) {
        this.presenter.view.receiveCreatQRCode(bm, text);
    }

    @Override
    public void fail() {
        this.presenter.view.creatQRCodeFail();
    }
}
