/*
 * Feeds a list of doors into single-text rows that show each door's name. Each row carries its
 * position as the view tag and the one shared click listener, so the listener reads getTag() to
 * learn which door was tapped. refreshListData replaces the contents in place and redraws the
 * list.
 */
package com.torrovia.doorbellphone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torrovia.doorbellphone.model.DoorInfo;

import java.util.ArrayList;
import java.util.List;

/** Rows of the door chooser; a tap hands the row's position (view tag) to the listener. */
public class DoorListAdapter extends BaseAdapter {
    private final Context context;
    public final List<DoorInfo> doorList;
    private final View.OnClickListener listener;

    public DoorListAdapter(Context context, List<DoorInfo> doors, View.OnClickListener listener) {
        this.context = context;
        // A null list becomes an empty one, but a given list is kept as is, so later refreshes
        // change the caller's list too.
        this.doorList = doors != null ? doors : new ArrayList<DoorInfo>();
        this.listener = listener;
    }

    public void refreshListData(List<DoorInfo> doors) {
        // Because the list is cleared first, passing doorList itself would leave it empty.
        doorList.clear();
        if (doors != null) {
            doorList.addAll(doors);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return doorList.size();
    }

    @Override
    public Object getItem(int position) {
        return doorList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
        row.setText(doorList.get(position).getName());
        // Set on every bind because convertView rows are reused for other positions.
        row.setTag(position);
        row.setOnClickListener(listener);
        return row;
    }
}
