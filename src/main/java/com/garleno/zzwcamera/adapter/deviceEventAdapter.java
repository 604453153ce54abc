/*
 * Shows device events as rows of a readable event type and the event time, using the item_event
 * layout. It follows eventBaseAdapter's pattern: inflate once, keep the views in a ViewHolder,
 * then refill them for each position. The list must be an ArrayList of
 * SDKCommonDef.DeviceEventinfo for the cast in setContentView to work.
 */
package com.garleno.zzwcamera.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.norvivik.SDKCommonDef;
import com.garleno.zzwcamear.R;
import com.garleno.zzwteccamera.model.alarmTypeStr;

import java.util.ArrayList;
import java.util.List;

public class deviceEventAdapter extends eventBaseAdapter {
    private Context context;

    public deviceEventAdapter(List listdata, Context context) {
        super(listdata, context);
        this.context = context;
    }

    @Override
    protected View getConvertView() {
        return inflater.inflate(R.layout.item_event,null);
    }

    @Override
    protected BaseViewHolder initViewHolder(View view) {
        ViewHolder holder=new ViewHolder();
        holder.tvView=(TextView)view.findViewById(R.id.tv_event);
        holder.tvTime=(TextView)view.findViewById(R.id.tv_event_time);
        return holder;
    }

    @Override
    protected void setContentView(int position, BaseViewHolder baseviewHolder) {
        ViewHolder holder=(ViewHolder)baseviewHolder;

        SDKCommonDef.DeviceEventinfo deviceEventinfo = ((ArrayList<SDKCommonDef.DeviceEventinfo>)
                listdata).get(position);
        // EventType is the same EAlarmType enum used for alarms, so one alarmTypeStr lookup names
        // both kinds of event.
        SDKCommonDef.EAlarmType alarmType=deviceEventinfo.EventType;
        String event_time=deviceEventinfo.event_time;
        holder.tvView.setText(alarmTypeStr.getTypeStr(context,alarmType));
        holder.tvTime.setText(event_time);

    }
    /**
     * Holds only the two text views of item_event; this row has no image.
     */
    static  class ViewHolder extends BaseViewHolder{
        TextView tvView;
        TextView tvTime;
    }
}
