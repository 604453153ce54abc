/*
 * Reacts to the keyboard's Done action on one of the fragment's text fields by passing the field's
 * id and text to onItemSelected, then hiding the soft keyboard.
 */
package com.torrovia.doorbellphone.fragment;

import android.view.KeyEvent;
import android.widget.TextView;

import com.torrovia.doorbellphone.BaseActivity;

class BaseFragment$2 implements TextView.OnEditorActionListener {
    final BaseFragment fragment;
    
    BaseFragment$2(BaseFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event)
    {
        boolean handle = false;
        // Action id 6 is the editor's Done action; any other action returns false and is left to
        // default handling.
        if (actionId == 6) {
            fragment.onItemSelected(textView.getId(), textView.getText().toString());
            ((BaseActivity)fragment.context).hideIME(BaseFragment.getInputView(fragment));
            handle = true;
        }
        return handle;
    }
}
