/*
 * Callbacks giving the list of openable doors and each open attempt's result, with its position.
 */
package com.torrovia.doorbellphone.callback;

import com.torrovia.doorbellphone.model.DoorInfo;

import java.util.List;

public interface OpenDoorCallback {
    void receiveOpenDoorList(List<DoorInfo> mList);
    void openStatus(DoorInfo doorInfo,boolean isSuccess,int pos);
}
