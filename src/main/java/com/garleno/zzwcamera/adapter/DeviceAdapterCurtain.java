/*
 * Lists curtain devices with the same name, status and tap handling as the general device list. It
 * inflates item_device_curtain, uses a platform Switch, and puts the localized room string in
 * front of the room label. The constructor keeps the context because setContentView needs it to
 * read that string. Room names come from listCurtainRoom at the same index as the device list, so
 * the two lists must line up.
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

public class DeviceAdapterCurtain extends eventBaseAdapter {

    List<SDKCommonDef.DeviceEntity> listData;
    Context mContext;
    List<String> listCurtainRoom;
    OnItemClickListerner itemClickListener;
    public DeviceAdapterCurtain(List listdata, List<String> listCurtainRoom, Context mContext, OnItemClickListerner itemClickListener) {
        super(listdata, mContext);
        this.mContext = mContext;
        this.itemClickListener = itemClickListener;
        this.listCurtainRoom = listCurtainRoom;
    }

    @Override
    protected View getConvertView() {
        return inflater.inflate(R.layout.item_device_curtain, null);
    }

    @Override
    protected BaseViewHolder initViewHolder(View mView) {
        DeviceAdapterCurtainViewHolder holder = new DeviceAdapterCurtainViewHolder();
        holder.roomView = (TextView) mView.findViewById(R.id.roomView);
        holder.tvView = (TextView) mView.findViewById(R.id.tv_sensor_name);
        holder.switch_light = (Switch) mView.findViewById(R.id.switch_light);
        return holder;
    }

    @Override
    protected void setContentView(final int position, BaseViewHolder mholder) {
        DeviceAdapterCurtainViewHolder holder = (DeviceAdapterCurtainViewHolder) mholder;
        SDKCommonDef.DeviceEntity entity = (SDKCommonDef.DeviceEntity) listdata.get(position);
        // 若有子设备，则显示“设备名:子设备名”，否则显示设备名
        String deviceName;
        // Only the first child's name is appended, so a curtain "Curtain" with a child "Left"
        // shows "Curtain:Left".
        if(entity.Device_child.size() != 0){
            deviceName = entity.device_name + ":" + entity.Device_child.get(0).device_name;
        }else{
            deviceName = entity.device_name;
        }
        holder.tvView.setText(deviceName);

        // A status of 0 shows off; any other value shows on.
        boolean onOffStatus = entity.device_status != 0;
        holder.switch_light.setChecked(onOffStatus);
        // The room text is R.string.room followed by listCurtainRoom.get(position), so that list
        // needs an entry at every device index.
        holder.roomView.setText(mContext.getString(R.string.room) + listCurtainRoom.get(position));
        // Logs the raw status value on every bind.
        Log.d("ttttadapter", String.valueOf(entity.device_status));
        // The listener is set again on each bind so a reused row passes its current position; the
        // listener decides what the tap does.
        holder.switch_light.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onClick(position);
            }
        });
    }
    
}
