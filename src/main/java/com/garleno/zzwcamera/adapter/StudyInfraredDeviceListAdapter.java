/*
 * Lists learned infrared appliances in a RecyclerView, one row per SensorChildEntity, with an icon
 * chosen from its device_type and its device_name as text. Tapping the name reports the row
 * position to the OnRecyclerViewItemClickListener passed in, which may be null. Each holder
 * remembers the icon's background from the inflated layout, so rows with an unknown type fall back
 * to it.
 */
package com.garleno.zzwcamera.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvivik.SDKCommonDef;
import com.garleno.zzwcamear.R;
import com.garleno.zzwcamera.iface.OnRecyclerViewItemClickListener;

import java.util.ArrayList;

public class StudyInfraredDeviceListAdapter extends RecyclerView.Adapter{

    private Context context;
    private ArrayList<SDKCommonDef.SensorChildEntity> applianceList;
    OnRecyclerViewItemClickListener listener;


    public StudyInfraredDeviceListAdapter(Context context, ArrayList<SDKCommonDef.SensorChildEntity> applianceList,OnRecyclerViewItemClickListener listener){

        this.context = context;
        this.applianceList = applianceList;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return applianceList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        MViewHolder h = (MViewHolder) holder;
        // Only device_type codes 500 to 506 pick an icon. Any other code restores the view's
        // background from the inflated layout.
        switch (applianceList.get(position).device_type) {
            case 500://DVD
                h.iv.setBackgroundResource(R.mipmap.dvd_icon);
                break;
            case 501://空调

                h.iv.setBackgroundResource(R.mipmap.air_conditioner_icon);

                break;
            case 502://电视
                h.iv.setBackgroundResource(R.mipmap.tv_icon);

                break;
            case 503://机顶盒
                h.iv.setBackgroundResource(R.mipmap.tv_stb_icon);

                break;
            case 504://IPTV机顶盒
  
                h.iv.setBackgroundResource(R.mipmap.net_stb_icon);

                break;
            case 505://投影仪

                h.iv.setBackgroundResource(R.mipmap.projector_icon);

                break;
            case 506://音箱

                h.iv.setBackgroundResource(R.mipmap.sound_icon);

                break;

            default:
                // A recycled holder may still show another row's icon; restoring the saved layout
                // background clears it. For example, type 507 bound to a row that last showed a TV
                // icon gets the layout's own background again.
                h.iv.setBackgroundDrawable(h.defaultBackground);
                break;
        }

        h.tv.setText(applianceList.get(position).device_name);

        ((MViewHolder) holder).tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){

                    listener.onItemClick(position);

                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Inflated against parent without attaching, so the row keeps the layout params from its
        // XML.
        return new MViewHolder(LayoutInflater.from(context).inflate(R.layout.item_studyinfrared_list, parent, false));
    }

    public class MViewHolder extends RecyclerView.ViewHolder {
        ImageView iv;
        TextView tv;
        android.graphics.drawable.Drawable defaultBackground;

        public MViewHolder(View itemView) {
            super(itemView);
            this.iv=(ImageView) itemView.findViewById(R.id.iv_item_studyinfraredlist);
            this.tv=(TextView) itemView.findViewById(R.id.tv_item_studyinfraredlist);
            // Read once, before any bind changes the background, so it holds the layout's own
            // drawable.
            this.defaultBackground = this.iv.getBackground();
        }
    }

}
