/*
 * Callbacks for a house list screen: the cell list or its failure, and a generated QR bitmap with
 * its time string or failure.
 */
package com.torrovia.doorbellphone.callback;

import android.graphics.Bitmap;

import com.torrovia.doorbellphone.net.body.bean.GetCellListBean;

import java.util.List;

public interface HouseListCallback {
    void getHouseListFail();
    void receiveHouseList(List<GetCellListBean.ListBean> mList);
    void receiveCreatQRCode(Bitmap bmp,String time);
    void creatQRCodeFail();
}
