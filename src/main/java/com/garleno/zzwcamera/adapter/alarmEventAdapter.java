/*
 * Shows alarm events as rows with a readable alarm type, the alarm time and a picture fetched from
 * the event's URL. It follows eventBaseAdapter's recycling. A row is inflated once, its views are
 * found once and kept in a ViewHolder, and setContentView then refills them for whatever position
 * is shown. The list passed in must be an ArrayList of SDKCommonDef.AlarmEventinfo, because
 * setContentView casts it to that type.
 */
package com.garleno.zzwcamera.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvivik.SDKCommonDef;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garleno.zzwcamear.R;
import com.garleno.zzwteccamera.model.alarmTypeStr;

import java.util.ArrayList;
import java.util.List;

public class alarmEventAdapter extends eventBaseAdapter {
    private Context context;

    public alarmEventAdapter(List listdata, Context context) {
        super(listdata, context);
        // A copy of the context is kept here because the alarm type text lookup in setContentView
        // needs it.
        this.context = context;
    }

    @Override
    protected View getConvertView() {

        // Inflated with no parent, so the row is built without the list's layout params.
        return inflater.inflate(R.layout.item_alarm_even, null);
    }

    @Override
    protected BaseViewHolder initViewHolder(View view) {

        ViewHolder viewHolder = new ViewHolder();
        viewHolder.tvView = (TextView) view.findViewById(R.id.tv_event);
        viewHolder.imgView = (ImageView) view.findViewById(R.id.img_pic);
        viewHolder.tv_event_time = (TextView) view.findViewById(R.id.tv_event_time);
        return viewHolder;
    }

    @Override
    protected void setContentView(int position, BaseViewHolder baseviewHolder) {
        ViewHolder viewHolder = (ViewHolder) baseviewHolder;
        SDKCommonDef.AlarmEventinfo alarmEventinfo = ((ArrayList<SDKCommonDef.AlarmEventinfo>) listdata).get(position);
        String event_time = alarmEventinfo.alarm_time;
        SDKCommonDef.EAlarmType alarmType = alarmEventinfo.Alarmtype;
        // alarmTypeStr turns the SDK's EAlarmType enum into display text.
        viewHolder.tvView.setText(alarmTypeStr.getTypeStr(context,alarmType));
        viewHolder.tv_event_time.setText(event_time);
        String PictureUrl =alarmEventinfo.PictureUrl;
        // The picture is not set directly but handed by URL to the shared ImageLoader instance,
        // which fills imgView.
        ImageLoader.getInstance().displayImage(PictureUrl,viewHolder.imgView);
    }


    static class ViewHolder extends BaseViewHolder {
        TextView tvView;
        TextView tv_event_time;
        ImageView imgView;
    }
}
