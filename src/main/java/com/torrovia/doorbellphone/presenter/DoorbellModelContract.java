/*
 * Contract for listing the doors that can be opened and opening one, with operate choosing how.
 */
package com.torrovia.doorbellphone.presenter;

import android.app.Activity;

import com.torrovia.doorbellphone.model.DoorInfo;

public interface DoorbellModelContract {
    void getOpenDoorList(Activity activity);

    void openDoor(Activity activity, DoorInfo info,int operate);
}
