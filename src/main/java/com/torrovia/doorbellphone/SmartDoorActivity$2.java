package com.torrovia.doorbellphone;

import com.torrovia.base.listener.ItemClickListener;

class SmartDoorActivity$2 implements ItemClickListener {
    final SmartDoorActivity activity;

    SmartDoorActivity$2(SmartDoorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        activity.delClick(activity.menuItems.get(position).getType());
    }
}
