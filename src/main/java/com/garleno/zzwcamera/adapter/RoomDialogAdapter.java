/*
 * Shows room names, one per item_dialog_room row, by reading roomname from each RoomEntity in the
 * list held by the base adapter.
 */
package com.garleno.zzwcamera.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.norvivik.SDKCommonDef;
import com.garleno.zzwcamear.R;

import java.util.ArrayList;
import java.util.List;

public class RoomDialogAdapter extends eventBaseAdapter {

    public RoomDialogAdapter(List listdata, Context mContext) {
        super(listdata, mContext);
    }

    @Override
    protected View getConvertView() {
        return inflater.inflate(R.layout.item_dialog_room, null);
    }

    @Override
    protected BaseViewHolder initViewHolder(View mView) {
        RoomDialogAdapterViewHolder holder = new RoomDialogAdapterViewHolder();
        holder.tvView = (TextView) mView.findViewById(R.id.tv_event);
        return holder;
    }

    @Override
    protected void setContentView(int position, BaseViewHolder mholder) {
        RoomDialogAdapterViewHolder holder = (RoomDialogAdapterViewHolder) mholder;
        // The list must be an ArrayList of RoomEntity items; anything else makes these casts throw
        // ClassCastException.
        ArrayList arrayList = (ArrayList) listdata;
        String roomName = ((SDKCommonDef.RoomEntity) arrayList.get(position)).roomname;
        holder.tvView.setText(roomName);
    }

}
