/*
 * Shows service events through eventBaseAdapter's row recycling, turning each event's type into
 * display text and showing its time. Unlike the device and alarm adapters, the type here is a
 * String, so it is parsed to an int before alarmTypeStr looks it up. The list must be an ArrayList
 * of SDKCommonDef.ServiceEventinfo.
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

public class serviceEventAdapter extends eventBaseAdapter {
    private Context context;

    public serviceEventAdapter(List listdata, Context context) {
        super(listdata, context);
        this.context=context;
    }

    @Override
    protected View getConvertView() {
        return inflater.inflate(R.layout.item_event,null);
    }

    @Override
    protected BaseViewHolder initViewHolder(View view) {
            ViewHolder  holder =new ViewHolder();
            holder.tvView=(TextView)view.findViewById(R.id.tv_event);
            holder.tvViewTime=(TextView)view.findViewById(R.id.tv_event_time);
       return holder;
    }

    @Override
    protected void setContentView(int position, BaseViewHolder baseviewHolder) {
            ViewHolder holder=(ViewHolder)baseviewHolder;
            SDKCommonDef.ServiceEventinfo serviceEventinfo = ((ArrayList<SDKCommonDef.ServiceEventinfo>)
                    listdata).get(position);
            // Integer.valueOf throws NumberFormatException on anything but a decimal integer. For
            // example, "3" becomes 3, but a null or non-numeric type throws before either text
            // view of the row is filled.
            String type=serviceEventinfo.EventType;
            String time=serviceEventinfo.event_time;

            // the event type arrives as a numeric string
            holder.tvView.setText(alarmTypeStr.getTypeStr(context, Integer.valueOf(type).intValue()));
            holder.tvViewTime.setText(time);
    }


    /**
     * Has the same two views as deviceEventAdapter's holder, matching the shared item_event
     * layout.
     */
    static class ViewHolder extends  BaseViewHolder{
            TextView tvView;
            TextView tvViewTime;
        }

}
