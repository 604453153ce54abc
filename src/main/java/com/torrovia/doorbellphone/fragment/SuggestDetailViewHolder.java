/*
 * Base for the detail list's row holders. The adapter calls bindData with the row's data and
 * returns getRootView, where T is the bean type each subclass shows.
 */
package com.torrovia.doorbellphone.fragment;

import android.content.Context;
import android.view.View;

abstract class SuggestDetailViewHolder<T> {
    final SuggestDetailFragment fragment;
    public abstract void bindData(T data);
    public abstract View getRootView();

    private Context context;

    public SuggestDetailViewHolder(SuggestDetailFragment fragment, Context context) {
        this.fragment=fragment;
        this.context = context;
    }


}
