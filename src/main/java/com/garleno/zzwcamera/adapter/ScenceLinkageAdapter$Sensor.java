package com.garleno.zzwcamera.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garleno.zzwcamear.R;

class ScenceLinkageAdapter$Sensor extends RecyclerView.ViewHolder {
    final ScenceLinkageAdapter adapter;
    RelativeLayout relativeLayout;
    TextView sensorName;
    TextView sensorSelector;

    /**
     * Finds the row container, name and selector views by id. onBindViewHolder puts the click
     * listener on the row container.
     */
    public ScenceLinkageAdapter$Sensor(ScenceLinkageAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        relativeLayout = (RelativeLayout) itemView.findViewById(R.id.sensor_relativelayout);
        sensorName = (TextView) itemView.findViewById(R.id.tv_sensor_name);
        sensorSelector = (TextView) itemView.findViewById(R.id.sensor_selector);
    }
}
