/*
 * Shows appliance types as a RecyclerView list, each row taking its icon, name and selected flag
 * from an ApplianceModel. The selected flag drives both the icon's selected state and the name's
 * color. A tap on a row's layout goes to the OnRecyclerViewItemClickListener with the row
 * position, and the icon state is then changed in place without a full rebind.
 */
package com.garleno.zzwcamera.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garleno.zzwcamear.R;
import com.garleno.zzwcamera.iface.OnRecyclerViewItemClickListener;
import com.garleno.zzwteccamera.model.ApplianceModel;

import java.util.ArrayList;

public class StudyInfraredDeviceTypeAdapter extends RecyclerView.Adapter {
    private Context context;
    ArrayList<ApplianceModel> model;
    OnRecyclerViewItemClickListener listener;


    public StudyInfraredDeviceTypeAdapter(Context context, ArrayList<ApplianceModel> model,OnRecyclerViewItemClickListener listener){

        this.context = context;
        this.model = model;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return model.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        boolean is = model.get(position).isSelect();

        final MTypeHolder h = (MTypeHolder) holder;
        h.iv.setBackgroundResource(model.get(position).getIcon());
        h.iv.setSelected(is);
        // Selected rows use the blue text color and others dark grey. Both are set on every bind,
        // so recycled rows don't keep stale colors.
        h.tv.setTextColor(is ? Color.parseColor("#2c80ff") : Color.parseColor("#333333"));
        h.tv.setText(model.get(position).getName());
        ((MTypeHolder) holder).ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens without a listener, including the icon change.
                if(listener != null){

                    listener.onItemClick(position);

                    // isSelect is read after the listener has run, so any change the listener
                    // makes to the model decides the icon state. The text color stays as bound
                    // until the row is rebound.
                    if (model.get(position).isSelect()){

                        h.iv.setSelected(false);

                    }else {
                        h.iv.setSelected(true);

                    }

                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return new MTypeHolder(LayoutInflater.from(context).inflate(R.layout.item_studyinfrared_type, null));
    }

    public class MTypeHolder extends RecyclerView.ViewHolder {

        ImageView iv;
        TextView tv;
        LinearLayout ll;

        public MTypeHolder(View itemView) {
            super(itemView);
            this.iv=(ImageView) itemView.findViewById(R.id.iv_item_studyinfraredtype);
            this.tv=(TextView) itemView.findViewById(R.id.tv_item_studyinfraredtype);
            this.ll=(LinearLayout) itemView.findViewById(R.id.ll_item_studyinfraredtype);

        }
    }
}
