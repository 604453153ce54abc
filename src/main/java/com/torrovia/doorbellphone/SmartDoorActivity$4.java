/*
 * Turns a tap in a door menu into a call: the tapped position picks an entry from the door list
 * captured at construction, that entry's six fields go to the activity's startCall, and the dialog
 * is then closed.
 */
package com.torrovia.doorbellphone;

import java.util.List;

class SmartDoorActivity$4 implements com.torrovia.doorbellphone.diywidget.dialog.MenuClickListener {
    final SmartDoorActivity activity;
    /**
     * Raw list read as DoorInfo, so every entry must be a DoorInfo at the same position as its
     * menu item; a mismatched type throws ClassCastException.
     */
    final List showDoors;

    SmartDoorActivity$4(SmartDoorActivity activity, List showDoors) {
        this.activity = activity;
        this.showDoors = showDoors;
    }

    @Override
    public void onMenuItemClick(String clickItemText1, final int clickItemPosition1, com.torrovia.doorbellphone.diywidget.dialog.MenuDialog dialog) {
        String communityId = ((com.torrovia.doorbellphone.model.DoorInfo) showDoors.get(clickItemPosition1)).getCommunityId();
        String num = ((com.torrovia.doorbellphone.model.DoorInfo) showDoors.get(clickItemPosition1)).getNum();
        String doorId = ((com.torrovia.doorbellphone.model.DoorInfo) showDoors.get(clickItemPosition1)).getDoorId();
        String name = ((com.torrovia.doorbellphone.model.DoorInfo) showDoors.get(clickItemPosition1)).getName();
        String cellNum = ((com.torrovia.doorbellphone.model.DoorInfo) showDoors.get(clickItemPosition1)).getCellNum();
        String build_id = ((com.torrovia.doorbellphone.model.DoorInfo) showDoors.get(clickItemPosition1)).getBuild_id();
        activity.startCall(communityId, num, doorId, name, cellNum, build_id);
        // Runs after startCall, so if startCall throws, the dialog stays open.
        dialog.dismiss();
    }

    /**
     * Closing the menu without choosing starts no call.
     */
    @Override
    public void onClick2Close() {
    }
}
