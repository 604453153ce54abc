/*
 * Caches the name and phone text views of a UserListAdapter row, set once when the row is
 * inflated.
 */
package com.torrovia.doorbellphone.adapter;

import android.widget.TextView;

class UserViewHolder {

    TextView nameText = null, phoneText = null;
    /**
     * 所属适配器容器
     */
    final UserListAdapter adapter;

    UserViewHolder(UserListAdapter adapter) {
        this.adapter = adapter;
    }
}
