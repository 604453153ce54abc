/*
 * Relays HousePresenterImpl's house list load to its view: the HouseSelection list on success,
 * getHousesListFail on failure.
 */
package com.torrovia.doorbellphone.presenter2;

import com.torrovia.doorbellphone.model.HouseSelection;

import java.util.List;

/**
 * Implements the presenter package's HouseListCallback, which delivers HouseSelection items rather
 * than cell list beans.
 */
class HousesListCallback implements com.torrovia.doorbellphone.presenter.HouseListCallback {
    final HousePresenterImpl presenter;

    HousesListCallback(HousePresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void success(List<HouseSelection> houses) {
        this.presenter.view.getHousesListSuccess(houses);
    }

    @Override
    public void fail() {
        this.presenter.view.getHousesListFail();
    }
}
