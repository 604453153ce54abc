/*
 * Wraps a platform Dialog around one content view. Callers build it with init, then may call
 * setNoTitleBar, setUseRadius and setWidth before show. They show and dismiss it with one of the
 * two position constants.
 */
package com.torrovia.doorbellphone.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog around a given content view (the main screen's ad popup). show/dismiss take where it
 * appears from; ANIM_CENTER pops it in the middle of the screen.
 */
public class PopupDialog {
    public static final int ANIM_CENTER = 0;
    public static final int ANIM_BOTTOM = 1;

    private final Dialog dialog;
    private final View contentView;

    private PopupDialog(Context context, View contentView) {
        this.contentView = contentView;
        dialog = new Dialog(context);
    }

    public static PopupDialog init(Context context, View contentView) {
        return new PopupDialog(context, contentView);
    }

    public void setUseRadius(boolean useRadius) {
        // Only true changes anything. The view gets a white background with 24px corners, which
        // replaces any background it had.
        if (useRadius) {
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setCornerRadius(24f);
            contentView.setBackground(background);
        }
    }

    public void setNoTitleBar() {
        // Android requires window features to be requested before content is added, so call this
        // before the first show.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** Width in px; wrapHeight false keeps the content's own height. */
    public void setWidth(int width, boolean matchHeight) {
        Window window = dialog.getWindow();
        if (window != null) {
            // The transparent window background lets the content view's own background, such as
            // the rounded one, show at the edges.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(width, matchHeight ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public void show(int anim) {
        // On a later show the view is already attached to this dialog, so it is not set again.
        // Setting a view that already has a parent would throw.
        if (contentView.getParent() == null) {
            dialog.setContentView(contentView);
        }
        Window window = dialog.getWindow();
        if (window != null) {
            // Only ANIM_BOTTOM changes the placement. Any other value, including ANIM_CENTER,
            // centres the window.
            window.setGravity(anim == ANIM_BOTTOM ? Gravity.BOTTOM : Gravity.CENTER);
        }
        dialog.show();
    }

    public void dismiss(int anim) {
        // The anim argument is not used here, and dismissing a dialog that is not showing does
        // nothing.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public View getContentView() {
        return contentView;
    }
}
