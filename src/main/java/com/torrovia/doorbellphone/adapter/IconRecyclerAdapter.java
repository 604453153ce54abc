/*
 * Shows menu items in a RecyclerView as text labels with an icon drawn above the text.
 * onCreateViewHolder inflates a row and wraps it in IconViewHolder. onBindViewHolder sets the name
 * and icon and reports taps by position through ItemClickListener. When no listener is set, the
 * tap reports nothing.
 */
package com.torrovia.doorbellphone.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrovia.doorbellphone.R;
import com.torrovia.doorbellphone.model.MenuItem;
import com.torrovia.net.callback.ItemClickListener;

import java.util.List;

public class IconRecyclerAdapter extends RecyclerView.Adapter<IconViewHolder> {
    private Context context;
    private List<MenuItem> items;
    ItemClickListener clickListener;

    public IconRecyclerAdapter(Context context, List<MenuItem> items, ItemClickListener clickListener) {
        this.context = context;
        this.items = items;
        this.clickListener = clickListener;
    }

    /**
     * Loads the drawable by resource id on each bind and sets its bounds to its minimum size,
     * because setCompoundDrawables uses the bounds as given. The icon goes in the top slot.
     */
    private void setTextIcon(TextView view, int id){
        Drawable icon = context.getResources().getDrawable(id);
        icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
        view.setCompoundDrawables(null, icon, null, null);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(IconViewHolder holder, final int position) {
        MenuItem item = items.get(position);
        String name = item.getName();
        holder.nameView.setText(name);
        setTextIcon(holder.nameView, item.getIconDrawableId());
        // A new listener is set on each bind, and it captures this bind's position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickListener != null){
                    clickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public IconViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_item_img, parent, false);
        return new IconViewHolder(this, view);
    }

}
