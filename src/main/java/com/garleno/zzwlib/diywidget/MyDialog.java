/*
 * Dialog with the CustomDialog style whose content is an inflated layout resource; createView
 * inflates it, makes it the content view and returns the root so callers can find child views.
 */
package com.garleno.zzwlib.diywidget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.garleno.zzwlib.R;

public class MyDialog extends Dialog {

    public MyDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    public View createView(int id) {
        return createView(getContext(), id);
    }

    public View createView(Context context, int id) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(id, null);
        setContentView(v);
        return v;
    }

}
