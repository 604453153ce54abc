/*
 * Builds the curtain card: one inflated row per curtain in the adapter's curtain list, appended to
 * the card's inner layout in list order. Each row's name label, switch and check label are kept in
 * three parallel arrays indexed like the list. ScenceEditAdapter.onBindViewHolder fills the rows
 * through these arrays.
 */
package com.garleno.zzwcamera.adapter;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.garleno.zzwcamear.R;

class CurtainViewHolder extends RecyclerView.ViewHolder {
    final ScenceEditAdapter adapter;
    CardView curtaincardView;
    TextView curtainName[];
    SwitchButton curtainSwitch[];
    TextView curtainCheck[];
    private LinearLayout curtainlinearlayout;

    public CurtainViewHolder(ScenceEditAdapter adapter,View itemView) {
        super(itemView);
        this.adapter = adapter;
        curtaincardView = (CardView) itemView.findViewById(R.id.curtain_cardview);
        curtainlinearlayout= (LinearLayout) itemView.findViewById(R.id.curtain_linear);

        // The array lengths come from the curtain list at construction time, so setData must
        // already have supplied that list.
        curtainName=new TextView[adapter.listCurtainDeviceEntity.size()];
        curtainSwitch=new SwitchButton[adapter.listCurtainDeviceEntity.size()];
        curtainCheck=new TextView[adapter.listCurtainDeviceEntity.size()];
        for(int i=0;i<adapter.listCurtainDeviceEntity.size();i++){
            View view = View.inflate(adapter.context, R.layout.item_scencedevice_curtain, null);
            curtainName[i]= (TextView) view.findViewById(R.id.curtainName);
            curtainSwitch[i]= (SwitchButton) view.findViewById(R.id.curtainSwitch);
            curtainCheck[i]= (TextView) view.findViewById(R.id.curtaincheck);
            curtainlinearlayout.addView(view);
        }
    }
}
