/*
 * Callback for saving a picture to the SD card, with no payload on success or failure.
 */
package com.garleno.zzwcamera.iface;

/**
 * 保存图片到sd卡的接口回调
 */

public interface SavePicToSdCardListener {

    void success();

    void fail();
}
