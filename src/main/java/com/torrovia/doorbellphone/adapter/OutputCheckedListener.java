/*
 * Sends an output on/off command when the user toggles an output row's switch.
 */
package com.torrovia.doorbellphone.adapter;

import android.widget.CompoundButton;

import com.torrovia.doorbellphone.model.DeviceOutput;

class OutputCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final OutputSwitchAdapter adapter;
    final int position;

    OutputCheckedListener( OutputSwitchAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Skipped while the adapter is binding a row. Checked maps to control type 1 and unchecked
        // to 0. The stored state changes only when OutputStateCallback receives success.
        if( this.adapter.updating == false){
            int controlType = (isChecked == true)?1:0;
            DeviceOutput deviceOutput = this.adapter.devices.get(this.position);
            this.adapter.controlOutput( this.adapter.context, this.position, deviceOutput.getDevice_num(), deviceOutput.getOutput_id(), controlType);
        }
    }
}
