/*
 * Shows a list of plain strings, one per item_dialog_room row, by filling in the eventBaseAdapter
 * hooks for inflating, finding the text view and binding it.
 */
package com.garleno.zzwcamera.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garleno.zzwcamear.R;

import java.util.ArrayList;
import java.util.List;

public class RepeaterDialogAdapter extends eventBaseAdapter {
    public RepeaterDialogAdapter(List listdata, Context mContext) {
        super(listdata, mContext);
    }

    @Override
    protected View getConvertView() {
        return inflater.inflate(R.layout.item_dialog_room, null);
    }

    @Override
    protected BaseViewHolder initViewHolder(View mView) {
        RepeaterDialogAdapterViewHolder holder = new RepeaterDialogAdapterViewHolder();
        holder.tvView = (TextView) mView.findViewById(R.id.tv_event);
        return holder;
    }

    @Override
    protected void setContentView(int position, BaseViewHolder mholder) {
        RepeaterDialogAdapterViewHolder holder = (RepeaterDialogAdapterViewHolder) mholder;
        // Both casts assume the list passed to the constructor is an ArrayList of Strings; any
        // other list type or element type throws ClassCastException here.
        ArrayList arrayList = (ArrayList) listdata;
        holder.tvView.setText((String) arrayList.get(position));
    }

}
