/*
 * Relays the result of setting a default house from the house model to HousePresenterImpl's view.
 */
package com.torrovia.doorbellphone.presenter2;

import com.torrovia.doorbellphone.net.body.bean.GetCellListBean;

class DefaultHouseCallback implements com.torrovia.doorbellphone.presenter.DefaultHouseCallback {
    final HousePresenterImpl presenter;

    DefaultHouseCallback(HousePresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void success(GetCellListBean.ListBean house) {
        // The chosen house bean is passed through unchanged.
        this.presenter.view.setDefaultHouseSuccess(house);
    }

    @Override
    public void fail() {
    }
}
