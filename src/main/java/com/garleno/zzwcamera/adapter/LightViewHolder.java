/*
 * Builds the light card, inflating one row per light in the adapter's light list and adding it to
 * the card's inner layout. The row's name label, switch and check label are stored in arrays whose
 * index i matches light i. ScenceEditAdapter.onBindViewHolder then fills the labels and picks
 * switch or check label per row.
 */
package com.garleno.zzwcamera.adapter;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.garleno.zzwcamear.R;

class LightViewHolder extends RecyclerView.ViewHolder {
    final ScenceEditAdapter adapter;
    TextView[] lightCheck;
    SwitchButton[] lightSwitch;
    TextView[] lightName;
    CardView lightcardView;
    private LinearLayout lightlinearlayout;

    public LightViewHolder(ScenceEditAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        lightcardView = (CardView) itemView.findViewById(R.id.light_cardview);
        lightlinearlayout= (LinearLayout) itemView.findViewById(R.id.light_linear);

        // The arrays take the light list's current size, so the list must be set, and have the
        // size binding will later iterate over.
        lightName=new TextView[adapter.listLightDeviceEntity.size()];
        lightSwitch=new SwitchButton[adapter.listLightDeviceEntity.size()];
        lightCheck=new TextView[adapter.listLightDeviceEntity.size()];
        for(int i=0;i<adapter.listLightDeviceEntity.size();i++){
            View view= LayoutInflater.from(adapter.context).inflate(R.layout.item_scencedevice_light,null);
            lightName[i]= (TextView) view.findViewById(R.id.lightName);
            lightSwitch[i]= (SwitchButton) view.findViewById(R.id.lightSwitch);
            lightCheck[i]= (TextView) view.findViewById(R.id.lightcheck);
            lightlinearlayout.addView(view);
        }

    }
}
