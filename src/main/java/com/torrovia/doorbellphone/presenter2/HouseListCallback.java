/*
 * Relays the house list result from HouseListPresenter to HouseQRPresenter's view: the list on
 * success, or a separate fail call.
 */
package com.torrovia.doorbellphone.presenter2;

import com.torrovia.doorbellphone.presenter.CellListCallback;
import com.torrovia.doorbellphone.net.body.bean.GetCellListBean;

import java.util.List;

/**
 * Not the same type as com.torrovia.doorbellphone.callback.HouseListCallback, which is the view
 * type it calls into.
 */
class HouseListCallback implements CellListCallback {
    final HouseQRPresenter presenter;

    HouseListCallback(HouseQRPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void success(List<GetCellListBean.ListBean> houseList) {
        this.presenter.view.receiveHouseList(houseList);
    }

    @Override
    public void fail() {
        this.presenter.view.getHouseListFail();
    }
}
