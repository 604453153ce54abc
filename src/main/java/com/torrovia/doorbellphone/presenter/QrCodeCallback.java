/*
 * Callback that gets a generated bitmap together with its QR code string, or a failure.
 */
package com.torrovia.doorbellphone.presenter;

import android.graphics.Bitmap;

public interface QrCodeCallback {
    void success(Bitmap pitmap, String qrCode);

    void fail();
}
