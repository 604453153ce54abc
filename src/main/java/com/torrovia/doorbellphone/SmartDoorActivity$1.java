package com.torrovia.doorbellphone;

import android.view.View;

class SmartDoorActivity$1 implements View.OnClickListener {
    final SmartDoorActivity activity;

    SmartDoorActivity$1(SmartDoorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
