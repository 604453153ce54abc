/*
 * Shows DoorInfo names in rows and reports taps by position through OnNameClickListener. items is
 * public and is the same list the caller passed in. refreshListData replaces its contents in place
 * and redraws. Rows are reused through NameViewHolder, and the name view's tag holds the row's
 * position.
 */
package com.torrovia.doorbellphone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torrovia.doorbellphone.R;
import com.torrovia.doorbellphone.model.DoorInfo;

import java.util.List;

public class NameListAdapter extends BaseAdapter {
    public List<DoorInfo> items;
    private Context context;
    OnNameClickListener listener = null;

    public NameListAdapter(Context context, List<DoorInfo> list, OnNameClickListener listener) {
        this.items = list;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NameViewHolder holder;
        if (convertView == null) {
            holder = new NameViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.view_item_door, parent, false);
            holder.nameView = (TextView) convertView.findViewById(R.id.build_name);
            // Set once per inflated row; the position comes from the tag refreshed on each bind.
            holder.nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    listener.listener(position);
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (NameViewHolder) convertView.getTag();
        }
        holder.nameView.setTag(position);
        holder.nameView.setText(items.get(position).getName());
        return convertView;
    }

    /**
     * A null list is ignored. Otherwise the list given to the constructor is cleared and refilled,
     * so that object changes for everyone holding it, and then the list is redrawn. items must be
     * non-null.
     */
    public void refreshListData(List<DoorInfo> list){
        if(list != null){
            items.clear();
            items.addAll(list);
            notifyDataSetChanged();
        }
    }
}
