/*
 * Passes house list and default house requests to a ChooseHouseModel. Each request carries a new
 * callback that reports to the package-visible view field.
 */
package com.torrovia.doorbellphone.presenter2;

import android.app.Activity;

import com.torrovia.doorbellphone.presenter.ChooseHouseModel;
import com.torrovia.doorbellphone.presenter.HouseChooser;
import com.torrovia.doorbellphone.callback.HouseSelectCallback;

public class HousePresenterImpl implements HousePresenter {
    private Activity activity;
    private HouseChooser model;
    HouseSelectCallback view;

    public HousePresenterImpl(Activity activity, HouseSelectCallback view) {
        this.activity = activity;
        this.view = view;
        this.model = new ChooseHouseModel();
    }

    @Override
    public void onOreate() {
    }

    @Override
    public void setDeaultHouse(int position) {
        // The result comes back through DefaultHouseCallback, which notifies the view only on
        // success.
        this.model.setDefaultHouse(position, new DefaultHouseCallback(this));
    }

    @Override
    public void getHouseList() {
        // The activity given at construction is the context for the load; HousesListCallback
        // reports success or failure.
        this.model.getData(this.activity, new HousesListCallback(this));
    }
}
