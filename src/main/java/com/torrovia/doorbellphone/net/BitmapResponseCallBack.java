/*
 * Reports an image request's outcome: success with a Bitmap, or failure without details.
 */
package com.torrovia.doorbellphone.net;

import android.graphics.Bitmap;

public interface BitmapResponseCallBack {

    void success(Bitmap bitmap);

    void faile();
}
