/*
 * Lists devices as rows that each show a name, a room label and an on/off switch, by filling in
 * three hooks of eventBaseAdapter. getConvertView inflates item_device, initViewHolder finds the
 * row's views and puts them in a DeviceAdapterViewHolder, and setContentView binds the device at a
 * given position. Room labels come from a separate list that is read by the same index as the
 * device list. Tapping the switch only passes the row position to the listener given to the
 * constructor.
 */
package com.garleno.zzwcamera.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.norvivik.SDKCommonDef;
import com.kyleduo.switchbutton.SwitchButton;
import com.garleno.zzwcamear.R;
import com.garleno.zzwcamera.iface.OnItemClickListerner;

import java.util.List;

public class DeviceAdapter extends eventBaseAdapter {
    List<SDKCommonDef.DeviceEntity> listData;
    Context mContext;
    List<String> listRoom;
    OnItemClickListerner itemClickListener;
    /**
     * listdata goes to the base class, which is where setContentView reads it from; listRoom needs
     * an entry at every index of that list.
     */
    public DeviceAdapter(List listdata, List listRoom, Context mContext, OnItemClickListerner itemClickListener) {
        super(listdata, mContext);
        this.itemClickListener = itemClickListener;
        this.listRoom = listRoom;
    }

    @Override
    protected View getConvertView() {
        return inflater.inflate(R.layout.item_device, null);
    }

    @Override
    protected BaseViewHolder initViewHolder(View mView) {
        DeviceAdapterViewHolder holder = new DeviceAdapterViewHolder();
        holder.tvView = (TextView) mView.findViewById(R.id.tv_sensor_name);
        holder.switch_light = (SwitchButton) mView.findViewById(R.id.switch_light);
        holder.roomView = (TextView) mView.findViewById(R.id.roomView);

        return holder;
    }

    @Override
    protected void setContentView(final int position, BaseViewHolder mholder) {

        DeviceAdapterViewHolder holder = (DeviceAdapterViewHolder) mholder;
        SDKCommonDef.DeviceEntity entity = (SDKCommonDef.DeviceEntity) listdata.get(position);
        // 若有子设备，则显示“设备名:子设备名”，否则显示设备名
        String deviceName;
        // Only the first child's name is used: a device "Lamp" with children "A" and "B" shows
        // "Lamp:A".
        if (entity.Device_child.size() != 0) {
            deviceName = entity.device_name + ":" + entity.Device_child.get(0).device_name;
        } else {
            deviceName = entity.device_name;
        }
        holder.tvView.setText(deviceName);

        // Any nonzero status counts as on: 0 unchecks the switch, and 1 or 2 both check it.
        boolean deviceStatus = entity.device_status != 0;
        holder.switch_light.setChecked(deviceStatus);
        holder.roomView.setText(listRoom.get(position));

        // A new listener is set on every bind, so a reused row reports the position it now shows
        // and not the one it was first bound to.
        holder.switch_light.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onClick(position);
            }
        });
    }

}
