package com.torrovia.doorbellphone.diywidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;

import com.torrovia.doorbellphone.util.AppUtils;

/**
 * Base of the app's dialogs: no title, a transparent window so the dialog's own layout shows its
 * shape.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
        init();
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    /** dimAmount: how far the screen behind darkens (0 none, 1 black). */
    public BaseDialog(Context context, float dimAmount, int themeResId) {
        super(context, themeResId);
        init();
        if (getWindow() != null) {
            getWindow().setDimAmount(dimAmount);
        }
    }

    public BaseDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    /** The window wraps its content's height and is as wide as the screen less 40 dp each side. */
    public void setWrapScreenHeightSize() {
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = getContext().getResources().getDisplayMetrics().widthPixels
                - AppUtils.dip2px(getContext(), 40.0f) * 2;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    private void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
