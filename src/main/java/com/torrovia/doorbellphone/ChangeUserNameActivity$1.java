/*
 * Keeps a button usable only while the watched text is non-empty: each edit toggles the button's
 * clickability and swaps its background between the selector drawable and the gray drawable.
 */
package com.torrovia.doorbellphone;

import android.text.Editable;
import android.widget.Button;

import com.torrovia.doorbellphone.util.SimpleTextWatcher;

class ChangeUserNameActivity$1 extends SimpleTextWatcher {
   
    ChangeUserNameActivity$1(ChangeUserNameActivity changeusernameactivity, Button button) {
        activity = changeusernameactivity;
        this.button = button;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        super.afterTextChanged(editable);
        // Only length matters: deleting the last character makes the button unclickable, and
        // typing any single character re-enables it.
        if(editable.length() != 0) {
            button.setClickable(true);
            button.setBackgroundResource(R.drawable.col_button_selector);
        } else {
            button.setClickable(false);
            button.setBackgroundResource(R.drawable.btn_for_gray);
        }
    }

    final ChangeUserNameActivity activity;
    final Button button;
}
