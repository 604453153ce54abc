/*
 * Contract for loading the user's houses and marking one of them as the default by list position.
 */
package com.torrovia.doorbellphone.presenter;

import android.app.Activity;

public interface HouseChooser {
    void getData(Activity activity,HouseListCallback listCallback);

    void setDefaultHouse(int position,DefaultHouseCallback callback);
}
