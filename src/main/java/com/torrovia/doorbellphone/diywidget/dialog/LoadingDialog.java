/*
 * Progress dialog with a spinner and a message line, in one of two looks chosen by the type passed
 * to the constructor. type is stored before initView runs, because initView and initSpinner both
 * branch on it. 1 selects the local layout with a SpinnerDrawable; every other value selects the
 * fullscreen layout with the loading_spinner drawable. The back key is swallowed on release, and
 * LoadingDialogBuilder sets the message before show().
 */
package com.torrovia.doorbellphone.diywidget.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torrovia.doorbellphone.R;
import com.torrovia.doorbellphone.diywidget.dialog.SpinnerDrawable;

public class LoadingDialog extends BaseDialog
{
    private TextView messageView;
    private View rootView;
    private ProgressBar spinner;
    /**
     * Fixed at construction; nothing here rebuilds the views if it changes.
     */
    private int type;

    public LoadingDialog(Context paramContext, int paramInt)
    {
        super(paramContext);
        this.type = paramInt;
        initView();
    }

    private void initView()
    {
        int layoutId;
        if (this.type == 1) {
            layoutId = R.layout.dialog_loading_local;
        } else {
            layoutId = R.layout.dialog_loading_fullscreen;
        }
        this.rootView = LayoutInflater.from(getContext()).inflate(layoutId, null);
        this.messageView = ((TextView)this.rootView.findViewById(R.id.loading_textview));
        this.spinner = ((ProgressBar)this.rootView.findViewById(R.id.loading_spinner));
        initSpinner();
        setContentView(this.rootView);
    }

    private void initSpinner()
    {
        Drawable spinnerDrawable;

        if (this.type == 1) {
            spinnerDrawable = new SpinnerDrawable();

        } else {
            spinnerDrawable = getContext().getResources().getDrawable(R.drawable.loading_spinner);
        }

        // An indeterminate ProgressBar animates this drawable, so this call swaps the spinner
        // graphic.
        this.spinner.setIndeterminateDrawable(spinnerDrawable);
    }

    public static LoadingDialogBuilder with(Activity paramActivity)
    {
        return new LoadingDialogBuilder(paramActivity);
    }

    @Override
    public boolean onKeyUp(int paramInt, KeyEvent paramKeyEvent)
    {
        boolean bool;
        // Returning true without calling super keeps the back key from closing the dialog.
        if (paramInt == KeyEvent.KEYCODE_BACK) {
            bool = true;
        } else {
            bool = super.onKeyUp(paramInt, paramKeyEvent);
        }
        return bool;
    }

    public void setLoadingDescText(CharSequence paramCharSequence)
    {
        // Guards against a layout without the loading_textview id. A null text leaves the line
        // empty.
        if (this.messageView != null) {
            this.messageView.setText(paramCharSequence);
        }
    }
}
