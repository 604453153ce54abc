/*
 * A frame holding a single full-width EditText created in code, which callers reach through
 * getEditText.
 */
package com.torrovia.doorbellphone.diywidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;

/** An input field whose hint stays as a label: holds one EditText. */
public class FloatLabel extends FrameLayout {
    private final EditText editText;

    public FloatLabel(Context context) {
        this(context, null);
    }

    public FloatLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Created here rather than read from XML, so any child declared in a layout is added next
        // to this field.
        editText = new EditText(context);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public EditText getEditText() {
        return editText;
    }
}
