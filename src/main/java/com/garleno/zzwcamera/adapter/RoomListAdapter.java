/*
 * Binds a list of RoomEntity rows to a recycled layout with a title, an image that Universal Image
 * Loader fetches from picurl, and edit and delete buttons. Each click is passed to the
 * onRoomListListerner with the row position, and the listener decides what changes in the list.
 * setIsOnEditMode switches rows between a centered, tappable title and a left-aligned title with
 * visible edit and delete buttons. The switch takes effect on the next getView pass.
 */
package com.garleno.zzwcamera.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvivik.SDKCommonDef;
import com.norvivik.SDKCommonDef.RoomEntity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garleno.zzwcamear.R;
import com.garleno.zzwcamera.iface.onRoomListListerner;

import java.util.List;

public class RoomListAdapter extends BaseAdapter{

    private List<RoomEntity> listdata;
    private Context context;
    SharedPreferences spUrl;
    private boolean isOnEditMode;
    onRoomListListerner aRListerner;
    public RoomListAdapter(Context context, List<RoomEntity> itmeslist, onRoomListListerner aRListener) {
        this.listdata = itmeslist;
        this.context = context;
        this.aRListerner = aRListener;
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
        // Every row reports the same id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        viewHolder holder = null;
        // Views are recycled through the tag, so everything below is reapplied on each call to
        // overwrite what the previous row left behind.
        if (convertView == null) {
            holder = new viewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_ipc_room,null);
            holder.title = (TextView) convertView.findViewById(R.id.ItemText);
            holder.rv_item = (RelativeLayout) convertView.findViewById(R.id.rv_item);
            holder.itemImage = (ImageView) convertView.findViewById(R.id.ItemImage);
            holder.but_edit = (ImageButton) convertView.findViewById(R.id.but_edit);
            holder.but_delete = (ImageButton) convertView.findViewById(R.id.but_delete);
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }

        // Listeners are replaced on each call so the captured position is the row now shown, not
        // the row this view held before recycling.
        holder.but_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aRListerner.onItemEditTitle(position);
            }
        });
        holder.but_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aRListerner.onItemDelete(position);
            }
        });
        holder.title.setText(listdata.get(position).roomname);
        if (isOnEditMode) {
            holder.title.setGravity(Gravity.LEFT);
            holder.but_edit.setVisibility(View.VISIBLE);
            // Cleared in edit mode so a recycled row does not keep the item-click handler it got
            // in normal mode.
            holder.rv_item.setOnClickListener(null);
            holder.but_delete.setVisibility(View.VISIBLE);
        } else {
            holder.title.setGravity(Gravity.CENTER_HORIZONTAL);
            holder.but_edit.setVisibility(View.GONE);
            holder.but_delete.setVisibility(View.GONE);
            holder.rv_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    aRListerner.onItemClick(position);
                }
            });
        }

        // picurl must be non-null. An empty string skips loading and clears itemImage.
        String rooImagepicUrl = listdata.get(position).picurl;
        if(!rooImagepicUrl.equals("")){
            ImageLoader.getInstance().displayImage(rooImagepicUrl, holder.itemImage);
        } else {
            // Cancelling stops a load still pending for this view's previous row from later
            // filling in a stale image.
            ImageLoader.getInstance().cancelDisplayTask(holder.itemImage);
            holder.itemImage.setImageDrawable(null);
        }

        return convertView;
    }

    /**
     * Only stores the flag; the list must be redrawn before rows change.
     */
    public void setIsOnEditMode(boolean isOnEditMode) {
        this.isOnEditMode = isOnEditMode;
    }


    static class viewHolder {
        TextView   title;
        RelativeLayout rv_item;
        ImageView itemImage;
        ImageButton but_edit;
        ImageButton but_delete;
    }
}
