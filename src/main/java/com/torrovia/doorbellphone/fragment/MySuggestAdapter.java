/*
 * List adapter for the fragment's feedback suggestions. Each row reads suggestionList at its
 * position, and a MySuggestViewHolder fills the row view.
 */
package com.torrovia.doorbellphone.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.torrovia.doorbellphone.net.body.bean.GetFeedbackListBean;

class MySuggestAdapter extends BaseAdapter {
    final MySuggestFragment fragment;

    MySuggestAdapter(MySuggestFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public int getCount() {
        // Reads the fragment's list on every call, so the count follows the list's current size.
        return fragment.suggestionList.size();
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
        MySuggestViewHolder holder;
        // A new row builds a holder and stores it as the view's tag. A recycled row gets its
        // holder back from that tag, so each row view inflates its layout only once.
        if (convertView == null) {
            holder = new MySuggestViewHolder(fragment,parent.getContext());
            holder.rootView.setTag(holder);
        } else {
            holder = (MySuggestViewHolder) convertView.getTag();
        }

        GetFeedbackListBean.ListBean suggestion = fragment.suggestionList.get(position);
        holder.bind(suggestion);
        return holder.rootView;
    }
}
