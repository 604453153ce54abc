/*
 * Lists socket devices in item_device_socket rows that show a name, a room label and a platform
 * Switch. It follows the same bind steps as the other device adapters. The room label is the
 * localized R.string.room text plus the entry of listSocketRoom at the row's position, so that
 * list must cover every device index. Tapping the switch sends only the position to the listener.
 */
package com.garleno.zzwcamera.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.norvivik.SDKCommonDef;
import com.garleno.zzwcamear.R;
import com.garleno.zzwcamera.iface.OnItemClickListerner;

import java.util.List;

public class DeviceAdapterSocket extends eventBaseAdapter {
    List<SDKCommonDef.DeviceEntity> listData;
    Context mContext;
    List<String> listSocketRoom;
    OnItemClickListerner itemClickListener;

    /**
     * The context is kept because setContentView reads the room string from it; listdata goes to
     * the base class.
     */
    public DeviceAdapterSocket(List listdata, List listSocketRoom, Context mContext, OnItemClickListerner itemClickListener) {
        super(listdata, mContext);
        this.mContext = mContext;
        this.itemClickListener = itemClickListener;
        this.listSocketRoom = listSocketRoom;
    }

    @Override
    protected View getConvertView() {
        return inflater.inflate(R.layout.item_device_socket, null);
    }

    @Override
    protected BaseViewHolder initViewHolder(View mView) {
        DeviceAdapterSocketViewHolder holder = new DeviceAdapterSocketViewHolder();
        holder.viewRoom = (TextView) mView.findViewById(R.id.viewRoom);
        holder.tvView = (TextView) mView.findViewById(R.id.tv_sensor_name);
        holder.switch_light = (Switch) mView.findViewById(R.id.switch_light);
        return holder;

    }

    @Override
    protected void setContentView(final int position, BaseViewHolder mholder) {
        DeviceAdapterSocketViewHolder holder = (DeviceAdapterSocketViewHolder) mholder;
        SDKCommonDef.DeviceEntity entity = (SDKCommonDef.DeviceEntity) listdata.get(position);
        // 若有子设备，则显示“设备名:子设备名”，否则显示设备名
        String deviceName;
        // Both branches set the same room label; only the name differs, for example "Plug:USB"
        // when the first child is named "USB".
        if (entity.Device_child.size() != 0) {
            holder.viewRoom.setText(mContext.getString(R.string.room) + listSocketRoom.get(position));
            deviceName = entity.device_name + ":" + entity.Device_child.get(0).device_name;
        } else {
            holder.viewRoom.setText(mContext.getString(R.string.room) + listSocketRoom.get(position));
            deviceName = entity.device_name;
        }
        holder.tvView.setText(deviceName);

        // A status of 0 unchecks the switch; any nonzero value checks it.
        boolean onOffStatus = entity.device_status != 0;
        holder.switch_light.setChecked(onOffStatus);
        Log.d("1111111", String.valueOf(entity.device_status));


        // The listener is set again on each bind so a reused row passes its current position
        // rather than an old one.
        holder.switch_light.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onClick(position);
            }
        });
    }
}
