/*
 * Lists houses as text rows for a ListView, each showing community name, building name and cell
 * number run together with no separator. The adapter keeps the caller's list, so changes to it
 * appear after notifyDataSetChanged. It binds only the text, although each row's holder also
 * carries the container and checkbox.
 */
package com.torrovia.doorbellphone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrovia.doorbellphone.R;
import com.torrovia.doorbellphone.model.HouseSelection;

import java.util.List;

public class HouseListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<HouseSelection> houses;
    public HouseListAdapter(Context context, List<HouseSelection> houses){
        this.inflater=LayoutInflater.from(context);
        this.houses=houses;
    }
    @Override
    public int getCount() {

        return houses.size();
    }

    @Override
    public Object getItem(int position) {

        return houses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A holder is built on every call but kept only when a new row is inflated; for a reused
        // row it is replaced by the one stored in the row's tag.
        HouseViewHolder holder = new HouseViewHolder(this);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_list_house, null);
            holder.container = (RelativeLayout) convertView
                    .findViewById(R.id.item_house_relativeLayout);
            holder.checkBox = (CheckBox) convertView
                    .findViewById(R.id.item_house_checkbox);
            holder.nameText = (TextView) convertView
                    .findViewById(R.id.item_house_text);
            convertView.setTag(holder);
        } else {
            holder = (HouseViewHolder) convertView.getTag();
        }
        // For example community "A", building "B" and cell "3" show as "AB3".
        holder.nameText.setText(houses.get(position).getMyHoustInfo().getCommunityName()+houses.get(position).getMyHoustInfo().getBuildName()+houses.get(position).getMyHoustInfo().getCellNum());

        return convertView;
    }
}
