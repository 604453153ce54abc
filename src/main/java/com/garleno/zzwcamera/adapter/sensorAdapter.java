/*
 * Lists sensors by name, with an icon showing each one's status, on top of eventBaseAdapter's row
 * recycling. The data must be an ArrayList of SDKCommonDef.AppSensorInfo. Each name arrives as raw
 * bytes and is turned into text for its row.
 */
package com.garleno.zzwcamera.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvivik.SDKCommonDef;
import com.garleno.zzwcamear.R;

import java.util.ArrayList;
import java.util.List;

public class sensorAdapter extends eventBaseAdapter {

    public sensorAdapter( List listdata, Context context) {
        super(listdata, context);
    }

    @Override
    protected View getConvertView() {
        return inflater.inflate(R.layout.item_sensor,null);
    }

    @Override
    protected BaseViewHolder initViewHolder(View view) {
        ViewHolder viewHolder=new ViewHolder();
        viewHolder.tvView=(TextView)view.findViewById(R.id.tv_sensor_name);
        viewHolder.iv=(ImageView)view.findViewById(R.id.img_pic);
        return viewHolder;
    }

    @Override
    protected void setContentView(int position, BaseViewHolder baseviewHolder) {
        ViewHolder viewHolder=(ViewHolder) baseviewHolder;
        SDKCommonDef.AppSensorInfo sensorInfo = ((ArrayList<SDKCommonDef.AppSensorInfo>) listdata).get(position);
        byte [] sensorNameb=sensorInfo.sensor_name;
        boolean state=sensorInfo.status;
        // The byte array is decoded with the platform default charset, and every byte in the array
        // becomes part of the shown text.
        String sensorname=new String(sensorNameb);
        viewHolder.tvView.setText(sensorname);

        // Both branches set the background, so a recycled row always gets the icon for its own
        // status rather than keeping the previous one.
        if (state==true){
            viewHolder.iv.setBackgroundResource(R.mipmap.icon_sensor_list);
        }else {
            viewHolder.iv.setBackgroundResource(R.mipmap.icon_sensor_list_normal);
        }
    }
    static class ViewHolder  extends  BaseViewHolder{
        TextView tvView;
        ImageView iv;
    }
}
