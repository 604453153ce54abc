package com.torrovia.doorbellphone.presenter2;

import android.content.Context;

import com.torrovia.doorbellphone.mvp.model.HousePresenter766;
import com.torrovia.doorbellphone.mvp.view.HouseQRCodeView;
import com.torrovia.doorbellphone.net.body.bean.GetCellListBean;

public class HouseQRPresenter {
    HouseQRCodeView view;
    private HousePresenter766 model;

    public HouseQRPresenter(HouseQRCodeView view766) {
        this.view = view766;
        this.model = new HousePresenter766();
    }

    public void getHouseList(Context context) {
        this.model.getHouseListCallBack(context, new HouseListCallback(this));
    }

    public void CreatQRCode(GetCellListBean.ListBean hc, int x, int y) {
        this.model.creatQRCode(hc, x, y, new QRCodeCallback(this));
    }
}
