/*
 * Shows each BuildInfo's build name in a row and reports taps on the name by position through
 * OnBuildClickListener. The list is kept by reference, so changes its owner makes appear once the
 * owner triggers a redraw. Rows are inflated against the parent without being attached to it. They
 * are reused through BuildViewHolder, whose tag links a recycled row to its views.
 */
package com.torrovia.doorbellphone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.torrovia.doorbellphone.R;
import com.torrovia.doorbellphone.diywidget.MyTextView;
import com.torrovia.doorbellphone.model.BuildInfo;

import java.util.List;

public class BuildListAdapter extends BaseAdapter {
    private List<BuildInfo> buildList;
    OnBuildClickListener listener = null;
    private Context context;

    /**
     * list may be null, and getCount then reports zero rows.
     */
    public BuildListAdapter(Context context, List<BuildInfo> list, OnBuildClickListener listener) {
        this.buildList = list;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return buildList != null ? buildList.size() : 0;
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
        BuildViewHolder holder;
        if (convertView == null) {
            holder = new BuildViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.view_item_name, parent, false);
            holder.nameView = (MyTextView) convertView.findViewById(R.id.build_name);
            // Set once per inflated row; the clicked position comes from the tag refreshed on each
            // bind.
            holder.nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    listener.listener(position);
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (BuildViewHolder) convertView.getTag();
        }
        // Stores this row's current position for the click listener above.
        holder.nameView.setTag(position);
        holder.nameView.setText(buildList.get(position).getBuildName());
        return convertView;
    }
}
