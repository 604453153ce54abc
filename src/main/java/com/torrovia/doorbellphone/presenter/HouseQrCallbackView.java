/*
 * Contract for fetching the house list and for making a QR code bitmap of the given width and
 * height for one cell.
 */
package com.torrovia.doorbellphone.presenter;

import android.content.Context;

import com.torrovia.doorbellphone.net.body.bean.GetCellListBean;

public interface HouseQrCallbackView {
    void getHouseListCallBack(Context context, CellListCallback callback);

    void creatQRCode(GetCellListBean.ListBean cell, int width, int height, QrCodeCallback callback);
}
