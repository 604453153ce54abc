/*
 * Links an OpenDoorCallback view to a DoorbellModel for listing doors and opening one. The model
 * is built with this presenter as its listener. Requests go out through getOpenDoorList and
 * openDoor, and results come back through receiveGetOpenDoorList and openStatus. Each call is
 * relayed only when its target is non-null.
 */
package com.torrovia.doorbellphone.presenter2;

import android.app.Activity;

import com.torrovia.doorbellphone.model.DoorInfo;
import com.torrovia.doorbellphone.presenter.DoorbellModel;
import com.torrovia.doorbellphone.presenter.DoorbellModelContract;
import com.torrovia.doorbellphone.callback.OpenDoorCallback;

import java.util.List;

public class OpenDoorPresenter implements OpenDoorView {
    private DoorbellModelContract model;//开锁操作对象
    private OpenDoorCallback view;//开锁视图对象

    public OpenDoorPresenter(OpenDoorCallback view) {
        this.view = view;
        // Passing this makes the presenter the model's OpenDoorView, the route by which door list
        // and open results return.
        this.model = new DoorbellModel(this);
    }

    //开锁视图对象是否存在
    private boolean hasView(){
        return view != null;
    }

    //开锁操作对象是否存在
    private boolean hasModel(){
        return model != null;
    }
    @Override
    public void receiveGetOpenDoorList(List<DoorInfo> doorInfos) {
        if(hasView()){
            view.receiveOpenDoorList(doorInfos);
        }
    }

    @Override
    public void getOpenDoorList(Activity activity) {
        if(hasModel()){
            model.getOpenDoorList(activity);
        }
    }

    /**
     * The door, the outcome and the position are relayed to the view exactly as the model reports
     * them.
     */
    @Override
    public void openStatus(DoorInfo doorInfo,boolean successful,int position) {
        if(hasView()){
            view.openStatus(doorInfo,successful ,position);
        }
    }

    @Override
    public void openDoor(Activity activity,DoorInfo doorInfo,int position) {
        // The result is not returned here; it arrives later through openStatus.
        if(hasModel()){
            model.openDoor(activity,doorInfo,position);
        }
    }
}
