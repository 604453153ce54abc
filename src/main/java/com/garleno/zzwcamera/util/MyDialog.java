/*
 * A Dialog with the CustomDialog style whose createView inflates a layout resource, installs it as
 * the content view and returns its root so callers can look up child views.
 */
package com.garleno.zzwcamera.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.garleno.zzwcamear.R;

/**
 * Description: 自定义弹窗Dialog
 */
public class MyDialog extends Dialog {

    public MyDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    public View createView(int resId) {
        Context context = getContext();
        return createView(context,resId);
    }

    public View createView(Context context,int resId){
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflating with no parent means the root's own layout_ attributes are not applied.
        View layoutView = inflater.inflate(resId, null);
        setContentView(layoutView);
        return layoutView;
    }

}
