/*
 * Reports a user toggle of a device row's switch. It marks the row as the adapter's
 * selectedPosition, then sends a "controlType" event with 1 for on and 2 for off.
 */
package com.torrovia.doorbellphone.adapter;

import android.widget.CompoundButton;

class DeviceSwitchCheckListener implements CompoundButton.OnCheckedChangeListener{
    final DeviceSwitchAdapter adapter;
    final int position;

    DeviceSwitchCheckListener(DeviceSwitchAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Set before the event is sent, so the receiver can read which row changed.
        this.adapter.selectedPosition = this.position;
        this.adapter.notifyListener( "controlType", (b == true) ? 1 : 2);
    }
}
