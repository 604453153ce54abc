/*
 * Lists DoorInfo names in a RecyclerView and reports taps on a name by position through
 * ItemClickListener, when one is set. The adapter is raw-typed, so onBindViewHolder casts to
 * NameRecyclerViewHolder. The cast holds because onCreateViewHolder only creates that type. items
 * must be non-null.
 */
package com.torrovia.doorbellphone.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrovia.doorbellphone.R;
import com.torrovia.doorbellphone.model.DoorInfo;
import com.torrovia.net.callback.ItemClickListener;

import java.util.List;

public class NameRecyclerAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<DoorInfo> items;
    ItemClickListener listener;

    public NameRecyclerAdapter(Context context, List<DoorInfo> items, ItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        NameRecyclerViewHolder viewHolder = (NameRecyclerViewHolder) holder;
        viewHolder.nameView.setText(items.get(position).getName());
        // Replaced on each bind, so it reports the position bound now.
        viewHolder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.door_list_item, parent, false);
        return new NameRecyclerViewHolder(this, view);
    }
}
