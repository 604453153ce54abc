/*
 * Loads the user's house list and builds a QR code for one house by delegating to
 * HouseListPresenter. HouseListCallback and QRCodeCallback carry the results back to the view
 * field.
 */
package com.torrovia.doorbellphone.presenter2;

import android.content.Context;

import com.torrovia.doorbellphone.presenter.HouseListPresenter;
import com.torrovia.doorbellphone.net.body.bean.GetCellListBean;

public class HouseQRPresenter {
    com.torrovia.doorbellphone.callback.HouseListCallback view;
    private HouseListPresenter model;

    public HouseQRPresenter(com.torrovia.doorbellphone.callback.HouseListCallback view) {
        this.view = view;
        this.model = new HouseListPresenter();
    }

    public void getHouseList(Context context) {
        // The fully qualified name selects this package's HouseListCallback adapter, not the view
        // interface that has the same simple name.
        this.model.getHouseListCallBack(context, new com.torrovia.doorbellphone.presenter2.HouseListCallback(this));
    }

    public void CreatQRCode(GetCellListBean.ListBean hc, int x, int y) {
        // The house and the x and y values go to the model unchanged.
        this.model.creatQRCode(hc, x, y, new QRCodeCallback(this));
    }
}
