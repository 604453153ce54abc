/*
 * Timer task that moves to the UI thread, focuses the given field and asks the input method to
 * show its keyboard.
 */
package com.torrovia.doorbellphone;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

/** Shows the keyboard for a field of BaseActivity (scheduled by showIME). */
class InputShowTask extends TimerTask {
    private final BaseActivity activity;
    private final EditText editText;

    InputShowTask(BaseActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void run() {
        // Timer tasks run on the timer's background thread, while focus and keyboard calls belong
        // on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                editText.requestFocus();
                activity.initIMM();
                activity.inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }
}
