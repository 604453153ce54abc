/*
 * Shows CityItem names grouped under letter headers and reports taps on a name by position through
 * OnPositionClickListener2. getSectionForPosition turns an item's first sort letter into its char
 * code. getPositionForSection returns the first index whose upper-cased first sort letter has that
 * code, or -1 if none does. getView pairs the two: a row shows its header and divider only when it
 * is the first index of its letter. Every item needs non-empty sort letters, because both methods
 * read character 0.
 */
package com.torrovia.doorbellphone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.torrovia.doorbellphone.R;
import com.torrovia.doorbellphone.diywidget.MyTextView;
import com.torrovia.doorbellphone.model.CityItem;

import java.util.List;

public class SortedContactAdapter extends BaseAdapter implements SectionIndexer {
    private Context context;
    private List<CityItem> sortedItems = null;
    OnPositionClickListener2 listener = null;

    public SortedContactAdapter(Context context, List<CityItem> sortedItems, OnPositionClickListener2 listener) {
        this.context = context;
        this.sortedItems = sortedItems;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return sortedItems.size();
    }

    @Override
    public Object getItem(int position) {
        return sortedItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // A linear scan from the start on each call, so each getView can cost a full pass over the
        // list.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = sortedItems.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            // The char is compared with the int by its code, so section 66 matches items whose
            // sort letters start with 'B' or 'b'.
            if (firstChar == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Not upper-cased: sort letters "B" give 66 and "b" give 98.
        return sortedItems.get(position).getSortLetters().charAt(0);
    }

    /**
     * Returns null, so this adapter provides no section array.
     */
    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SortedViewHolder holder;
        CityItem item = sortedItems.get(position);
        if (convertView == null) {
            holder = new SortedViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.build_item, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.first_letter);
            holder.divider = convertView.findViewById(R.id.items_divider);
            holder.nameView = (MyTextView) convertView.findViewById(R.id.cell);
            // Set once per inflated row; the position comes from the tag.
            holder.nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    listener.listener(position);
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (SortedViewHolder) convertView.getTag();
        }
        // Kept current for the click listener, which reads the position from the tag.
        holder.nameView.setTag(position);
        // Only the first item of each letter group shows the letter header
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
            holder.titleView.setVisibility(View.VISIBLE);
            holder.divider.setVisibility(View.VISIBLE);
            // The header shows the item's whole sort letters string.
            holder.titleView.setText(item.getSortLetters());
        } else {
            holder.titleView.setVisibility(View.GONE);
            holder.divider.setVisibility(View.GONE);
        }
        holder.nameView.setText(sortedItems.get(position).getName());
        return convertView;
    }
}
