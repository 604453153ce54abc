/*
 * Callback that gets the house selection list on success, or a bare failure signal.
 */
package com.torrovia.doorbellphone.presenter;

import com.torrovia.doorbellphone.model.HouseSelection;

import java.util.List;

public interface HouseListCallback {
    void success(List<HouseSelection> houseList);

    void fail();
}
