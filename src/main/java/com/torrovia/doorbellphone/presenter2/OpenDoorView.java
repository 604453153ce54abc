/*
 * Contract between the door model and OpenDoorPresenter: the get and open methods start requests,
 * and receiveGetOpenDoorList and openStatus carry results back.
 */
package com.torrovia.doorbellphone.presenter2;

import android.app.Activity;

import com.torrovia.doorbellphone.model.DoorInfo;

import java.util.List;

public interface OpenDoorView
{
    void receiveGetOpenDoorList(List<DoorInfo> doorInfos);
    void getOpenDoorList(Activity activity);

    void openStatus(DoorInfo doorInfo,boolean successful,int position);
    void openDoor(Activity activity, DoorInfo doorInfo,int position);
}
