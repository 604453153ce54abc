/*
 * Caches the name text and the switch of one device row; DeviceSwitchAdapter keeps it in the row's
 * tag.
 */
package com.torrovia.doorbellphone.adapter;

import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;

class DeviceSwitchViewHolder {
    final DeviceSwitchAdapter adapter;
    TextView nameText = null;
    SwitchButton switchButton = null;

    DeviceSwitchViewHolder(DeviceSwitchAdapter adapter){
        this.adapter = adapter;
    }
}
