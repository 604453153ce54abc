/*
 * Feeds a horizontal list of rooms, where each row is an icon and the room name, and reports the
 * position of a tapped row to an onRoomListListerner. Rows are reused through the view tag holder
 * pattern. The icon comes from a table of nine drawables indexed by the room's roomtype.
 */
package com.garleno.zzwcamera.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvivik.SDKCommonDef;
import com.garleno.zzwcamear.R;
import com.garleno.zzwcamera.iface.onRoomListListerner;

import java.util.List;

public class HorizontalListViewRoomAdapter extends BaseAdapter {
    private boolean isOnEditMode;
    private List<SDKCommonDef.RoomEntity> listdata;
    private Context context;
    /**
     * roomtype must be from 0 to 8: roomtype 3 picks the fourth drawable, and 9 throws
     * ArrayIndexOutOfBoundsException.
     */
    private int[] RoomPicId = {R.mipmap.ketinga, R.mipmap.cantinga, R.mipmap.chufanga,
            R.mipmap.woshia, R.mipmap.shufanga, R.mipmap.yangtaia, R.mipmap.yushia, R.mipmap.chekua, R.mipmap.cangkua};
    onRoomListListerner aRListerner;

    public HorizontalListViewRoomAdapter(Context context, List<SDKCommonDef.RoomEntity> listData, onRoomListListerner aRListerner) {
        this.listdata = listData;
        this.context = context;
        this.aRListerner = aRListerner;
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
        // Every row reports id 0, so callers cannot tell rows apart by their id.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HorizontalListViewRoomAdapterViewHolder holder;
        // A new row is inflated and its views are looked up once; later binds take them back from
        // the tag.
        if (convertView == null) {
            holder = new HorizontalListViewRoomAdapterViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.home_list_item, null);

            holder.itemImage = (ImageView) convertView.findViewById(R.id.img_list_item);
            holder.itemText = (TextView) convertView.findViewById(R.id.text_list_item);
            convertView.setTag(holder);

        } else {
            holder = (HorizontalListViewRoomAdapterViewHolder) convertView.getTag();
        }
        // Set on every bind so a recycled view reports its current position
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                aRListerner.onItemClick(position);
            }
        });
        // Name and icon are both set on every bind, because a reused row still shows the previous
        // room until they are.
        holder.itemText.setText(listdata.get(position).roomname);

        holder.itemImage.setImageResource(R.mipmap.chufanga);
        holder.itemImage.setImageResource(RoomPicId[listdata.get(position).roomtype]);



        return convertView;
    }

}
