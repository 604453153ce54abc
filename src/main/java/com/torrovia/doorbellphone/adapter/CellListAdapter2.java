/*
 * Lists either cells or plain strings in group-style rows. When cellList is non-null it alone
 * feeds getCount, getItem and getView. Otherwise stringList does, and it must then be non-null.
 * Cell rows show the icon and string rows hide it.
 */
package com.torrovia.doorbellphone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.torrovia.doorbellphone.R;
import com.torrovia.doorbellphone.net.body.bean.GetCellListBean;

import java.util.List;

// Shows the cell beans when given, otherwise the plain string list
public class CellListAdapter2 extends BaseAdapter {
    private LayoutInflater inflater;
    private List<GetCellListBean.ListBean> cellList;
    private List<String> stringList;

    public CellListAdapter2(Context context, List<GetCellListBean.ListBean> cellList, List<String> stringList) {
        this.inflater = LayoutInflater.from(context);
        this.cellList = cellList;
        this.stringList = stringList;
    }

    @Override
    public int getCount() {
        return cellList == null? stringList.size(): cellList.size();
    }

    @Override
    public Object getItem(int position) {
        return cellList == null? stringList.get(position): cellList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CellViewHolder2 holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.group_item, parent, false);
            holder = new CellViewHolder2(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (CellViewHolder2) convertView.getTag();
        }
        if(cellList != null){
            GetCellListBean.ListBean bean = cellList.get(position);
            // The parts are joined with no separator, so community "A", build "3" and cell "2"
            // show as "A32".
            holder.titleView.setText(bean.getCommunityName() + bean.getBuildName() + bean.getCellNum());
            holder.iconView.setVisibility(View.VISIBLE);
        } else {
            holder.titleView.setText(stringList.get(position));
            // INVISIBLE hides the icon but keeps its space in the row.
            holder.iconView.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }
}
