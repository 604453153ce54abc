package com.torrovia.doorbellphone.presenter2;

import com.torrovia.doorbellphone.mvp.model.SetDefaultHouseCallBack;
import com.torrovia.doorbellphone.net.body.bean.GetCellListBean;

class DefaultHouseCallback implements SetDefaultHouseCallBack {
    final HousePresenterImpl presenter;

    DefaultHouseCallback(HousePresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void success(GetCellListBean.ListBean house) {
        this.presenter.view.setDefaultHouseSuccess(house);
    }

    @Override
    public void fail() {
    }
}
