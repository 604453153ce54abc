/*
 * Shows a list of houses as single text rows, each reading community, building and cell number
 * joined by hyphens, with the default house drawn as selected. Tapping a row that isn't the
 * default passes its position to the OnCellSelectListener given at construction. The adapter keeps
 * the caller's list rather than copying it, so changes show after the list view is notified.
 */
package com.torrovia.doorbellphone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.torrovia.doorbellphone.R;
import com.torrovia.doorbellphone.model.HouseSelection;
import com.torrovia.doorbellphone.net.body.bean.GetCellListBean;

import java.util.List;

public class CellListAdapter extends BaseAdapter {

  List<HouseSelection> cells;
  OnCellSelectListener listener;
  private LayoutInflater inflater;
  public CellListAdapter(Context context,List<HouseSelection> cells,OnCellSelectListener listener) {
    inflater = LayoutInflater.from(context);
    this.listener = listener;
    this.cells = cells;
  }

  @Override
  public int getCount() {
    return cells.size();
  }

  @Override
  public Object getItem(int position) {
    return cells.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    // Rows are reused through the view tag: a row is inflated and given a CellViewHolder once, and
    // later calls reuse that holder.
    CellViewHolder holder = null;
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.item_list_cell, null);
      holder = new CellViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (CellViewHolder) convertView.getTag();
    }
    holder.cellText.setSelected(cells.get(position).isDeault());
    // The click listener is replaced on every bind so it carries this call's position; a tap on
    // the default row does nothing.
    holder.cellText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (!cells.get(position).isDeault()){
          listener.listener(position);
        }
      }
    });
    GetCellListBean.ListBean houstInfo = cells.get(position).getMyHoustInfo();
    // For example community "A", building "B" and cell "3" give "A-B-3".
    holder.cellText.setText(houstInfo.getCommunityName()+"-"+houstInfo.getBuildName()+"-"+houstInfo.getCellNum());
    return convertView;
  }
}
