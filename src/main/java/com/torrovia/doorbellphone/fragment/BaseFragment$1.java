/*
 * Handles a tap on a door in the fragment's name list by passing the door at that position to
 * onItemSelected.
 */
package com.torrovia.doorbellphone.fragment;

import android.widget.Toast;

import com.torrovia.doorbellphone.adapter.OnNameClickListener;
import com.torrovia.doorbellphone.model.DoorInfo;

class BaseFragment$1 implements OnNameClickListener {
    final BaseFragment fragment;
    
    BaseFragment$1(BaseFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void listener(int position)
    {
        DoorInfo door = BaseFragment.getDoorInfo(fragment, position);
        // When getDoorInfo yields no door, nothing is selected; the selector is closed and a short
        // toast is shown instead.
        if (door != null) {
            fragment.onItemSelected(0x7f09028e, door);
        } else {
            fragment.dismissSelector();
            Toast.makeText(fragment.context, 0x7f0f0230, 0).show();
        }
    }
}
