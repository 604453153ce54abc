/*
 * Shows a numbered list of sensor devices for linkage setup, with a name and a toggle selector in
 * each row. setData must be called before the list is shown, because getItemCount and binding read
 * the stored list directly. Tapping a row flips its selector and reports the position to the
 * registered listener only when the row has just become selected.
 */
package com.garleno.zzwcamera.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvivik.SDKCommonDef;
import com.norvivik.SDKCommonDef.DeviceEntity;
import com.garleno.zzwcamear.R;

import java.util.ArrayList;
import java.util.List;

public class ScenceLinkageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    itemOnClickListener itemOnClickListener;
    public ScenceLinkageAdapter(Context context) {
        this.context = context;
    }
    /**
     * Null until setData is called; it holds the caller's list by reference, so later changes to
     * that list affect what is shown.
     */
    private List<SDKCommonDef.DeviceEntity> sensorDeviceList;
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every view type gets the same layout and holder, so the per-position type from
        // getItemViewType never changes what is built.
        return new Sensor(this, LayoutInflater.from(context).inflate(R.layout.item_linkage_setting,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof Sensor){
            ((Sensor) holder).sensorName.setText((position+1)+"."+sensorDeviceList.get(position).device_name);

            ((Sensor) holder).relativeLayout.setOnClickListener(new View.OnClickListener() {
                // Remembers the last toggle direction for this row's listener: 1 after selecting
                // and -1 after deselecting.
                int i = 0;
                @Override
                public void onClick(View view) {
                    if (((Sensor) holder).sensorSelector.isSelected()){
                        ((Sensor) holder).sensorSelector.setSelected(false);
                        i = -1;
                    }else {
                        ((Sensor) holder).sensorSelector.setSelected(true);
                        i = 1;
                    }
                    // Both checks are true together only right after a select, so deselecting
                    // never calls back. A listener must be set before the first select, or this
                    // call fails.
                    if(i == 1 && ((Sensor) holder).sensorSelector.isSelected()) {
                        // Position is the value captured at bind time, not the holder's current
                        // adapter position.
                        itemOnClickListener.onItemClick(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return sensorDeviceList.size();
    }

    public void setData(ArrayList<SDKCommonDef.DeviceEntity> sensorDeviceList) {
        this.sensorDeviceList = sensorDeviceList;
    }

    public void setItemOnClickListener(itemOnClickListener itemOnClickListener){
        this.itemOnClickListener = itemOnClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the position itself, so each row has its own view type and no holder is shared
        // between rows of different positions.
        return position;
    }

    /**
     * item点击事件回调接口
     */
    public interface itemOnClickListener {
        void onItemClick(int position);
    }

    /**
     * Static, so it keeps the adapter only through an explicit field, and it looks up its three
     * views by id once per row.
     */
    static class Sensor extends RecyclerView.ViewHolder {
        final ScenceLinkageAdapter adapter;
        RelativeLayout relativeLayout;
        TextView sensorName;
        TextView sensorSelector;

        public Sensor(ScenceLinkageAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            relativeLayout = (RelativeLayout) itemView.findViewById(R.id.sensor_relativelayout);
            sensorName = (TextView) itemView.findViewById(R.id.tv_sensor_name);
            sensorSelector = (TextView) itemView.findViewById(R.id.sensor_selector);
        }
    }
}
