/*
 * Shows service events as rows of event content above event time, taken directly from a typed
 * SDKCommonDef.ServiceEventinfo list. Unlike the eventBaseAdapter subclasses, it extends
 * BaseAdapter itself and builds each row in getView. A listener is taken at construction and
 * stored alongside the list and context.
 */
package com.garleno.zzwcamera.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvivik.SDKCommonDef;
import com.garleno.zzwcamear.R;
import com.garleno.zzwcamera.iface.onEventServiceListListerner;

import java.util.List;

public class eventServiceAdapter extends BaseAdapter {

    private List<SDKCommonDef.ServiceEventinfo> listdata;
    private Context context;
    private onEventServiceListListerner serviceListerner;

    public eventServiceAdapter(Context context,List<SDKCommonDef.ServiceEventinfo> listdata,onEventServiceListListerner serviceListerner) {
        this.listdata = listdata;
        this.context=context;
        this.serviceListerner=serviceListerner;
    }

    @Override
    public int getCount() {
        return listdata.size();
    }

    @Override
    public Object getItem(int position) {
        return listdata.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Every call inflates a new row with no parent and fills it at once; convertView is not
        // read and no holder is tagged.
        View view=LayoutInflater.from(context).inflate(R.layout.event_fragment_listview_item, null);
        TextView title=(TextView)view.findViewById(R.id.ItemTitle);
        TextView text=(TextView)view.findViewById(R.id.ItemText);
        // event_content and event_time are shown exactly as stored, with no type-code lookup like
        // the one serviceEventAdapter does.
        title.setText(listdata.get(position).event_content);
        text.setText(listdata.get(position).event_time);


        return view;
    }

}
