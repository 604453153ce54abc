/*
 * Contract that HousePresenterImpl implements for loading houses and choosing a default one.
 */
package com.torrovia.doorbellphone.presenter2;

public interface HousePresenter {
    void onOreate();

    void getHouseList();

    void setDeaultHouse(int i);
}
