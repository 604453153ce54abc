/*
 * Shows one feedback's detail as one row per log entry in items, followed by an extra last row for
 * the feedback itself. The view type picks SuggestLogItemHolder or SuggestDetailItemHolder. Each
 * holder tags its root view with itself so a recycled row can be rebound.
 */
package com.torrovia.doorbellphone.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

class SuggestDetailAdapter extends BaseAdapter {
    final SuggestDetailFragment fragment;

    SuggestDetailAdapter(SuggestDetailFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    public int getItemViewType(int position) {
        // The extra row sits at index items.size(). With 3 items, positions 0 to 2 are type 1 log
        // rows and position 3 is type 0.
        return position == fragment.items.size() ? 0 : 1;
    }

    @Override
    public int getCount() {
        return fragment.items.size() + 1;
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
        int viewType = getItemViewType(position);

        SuggestDetailViewHolder viewHolder = null;
        if (convertView == null) {
            if (viewType == 0) {
                viewHolder = new SuggestDetailItemHolder(fragment,parent.getContext().getApplicationContext());

            } else {
                viewHolder = new SuggestLogItemHolder(fragment,parent.getContext().getApplicationContext());
            }
        } else {
            // Since getViewTypeCount returns 2, a recycled view comes from a row of the same type,
            // so its tag holds the matching holder class.
            viewHolder = (SuggestDetailViewHolder) convertView.getTag();
        }

        if (viewType == 0) {
            viewHolder.bindData(fragment.feedback);
        } else {
            viewHolder.bindData(fragment.items.get(position));
        }
        return viewHolder.getRootView();
    }
}
