/*
 * Sorts camera sizes by pixel count, largest first, so index 0 of a sorted list is the biggest
 * size. Sizes with equal counts keep their order, because Collections.sort is stable.
 */
package com.torrovia.doorbellphone.util;

import android.hardware.Camera;

import java.util.Comparator;

class PictureSizeComparator implements Comparator<Camera.Size> {
    final CameraFocusManager outer;

    PictureSizeComparator(CameraFocusManager outer) {
        this.outer = outer;
    }

    @Override
    public int compare(Camera.Size a, Camera.Size b) {
        int aPixels = a.height * a.width;
        int bPixels = b.height * b.width;
        // For example, 1920x1080 (2073600 pixels) sorts ahead of 1280x720 (921600 pixels).
        if(bPixels < aPixels) {
            return -1;
        }
        if(bPixels > aPixels) {
            return 1;
        }
        return 0;
    }
}
