package com.torrovia.doorbellphone;

import android.view.View;

class SmartDoorActivity$6 implements View.OnClickListener {
    final SmartDoorActivity activity;

    SmartDoorActivity$6(SmartDoorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissDialogs();
    }
}
