/*
 * Forwards touches that land outside the view to the fragment's onTouchOutside hook; other actions
 * are ignored.
 */
package com.torrovia.doorbellphone.fragment;

import android.view.MotionEvent;
import android.view.View;

class BaseFragmentTouchListener implements View.OnTouchListener {
    final BaseFragment fragment;

    BaseFragmentTouchListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            fragment.onTouchOutside();
        }
        // Returning false leaves every touch unconsumed, so normal handling still runs.
        return false;
    }
}
