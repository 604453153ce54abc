/*
 * Keeps one tint view per activity. It is added on the first enable to the window's decor view at
 * the status bar's height, then shown, hidden or recoloured.
 */
package com.torrovia.doorbellphone.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/** Colours the status bar on API 19-20: a view of the bar's height behind a translucent bar. */
public class SystemBarTint {
    private final Activity activity;
    private View tintView;

    public SystemBarTint(Activity activity) {
        this.activity = activity;
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        Window win = activity.getWindow();
        // The flag and the view are added only once, and later true calls reuse them. A false
        // before any true does nothing.
        if (enabled && tintView == null) {
            win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            tintView = new View(activity);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    WindowUtils.getStatusBarHeight(activity));
            ((ViewGroup) win.getDecorView()).addView(tintView, lp);
        }
        // Disabling hides the view with GONE but leaves the translucent-status flag set on the
        // window.
        if (tintView != null) {
            tintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    public void setStatusBarTintColor(int color) {
        // A colour set before the tint is first enabled is dropped, so enable it first.
        if (tintView != null) {
            tintView.setBackgroundColor(color);
        }
    }
}
