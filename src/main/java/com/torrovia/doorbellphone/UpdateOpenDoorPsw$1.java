package com.torrovia.doorbellphone;

import android.text.Editable;
import android.view.View;
import android.widget.ImageView;

class UpdateOpenDoorPsw$1 extends com.torrovia.doorbellphone.util.SimpleTextWatcher {
    final UpdateOpenDoorPsw activity;
    final ImageView clearView;

    UpdateOpenDoorPsw$1(UpdateOpenDoorPsw activity, ImageView clearView) {
        this.activity = activity;
        this.clearView = clearView;
    }

    @Override
    public void afterTextChanged(Editable e) {
        super.afterTextChanged(e);
        if (e.length() == 6) {
            activity.confirmButton.setEnabled(true);
            activity.confirmButton.setBackgroundResource(R.drawable.click_bg_style);
            clearView.setVisibility(View.VISIBLE);
        } else {
            activity.confirmButton.setEnabled(false);
            activity.confirmButton.setBackgroundResource(R.drawable.disable_bg_style);
            clearView.setVisibility(View.INVISIBLE);
        }
    }
}
