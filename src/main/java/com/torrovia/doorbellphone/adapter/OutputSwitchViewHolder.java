/*
 * Caches the name text and the switch of one output row; OutputSwitchAdapter keeps it in the row's
 * tag.
 */
package com.torrovia.doorbellphone.adapter;

import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;

class OutputSwitchViewHolder {
    final OutputSwitchAdapter adapter;
    TextView nameText = null;
    SwitchButton switchButton = null;

    OutputSwitchViewHolder( OutputSwitchAdapter adapter){
        this.adapter = adapter;
    }
}
