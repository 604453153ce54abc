/*
 * One-button message dialog using the wide-window layout. Each constructor passes its arguments
 * through to BaseDialog and then inflates the layout, so the button and content views are set
 * before any setter runs. The setters write directly to those views and return this for chaining.
 * SimpleDialogBuilder uses them to fill the dialog before showing it.
 */
package com.torrovia.doorbellphone.diywidget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torrovia.doorbellphone.R;

public class SimpleDialog extends BaseDialog
{
    private TextView button;
    private TextView content;

    public SimpleDialog(Activity paramActivity)
    {
        super(paramActivity);
        initView();
    }

    public SimpleDialog(Context paramContext)
    {
        super(paramContext);
        initView();
    }

    public SimpleDialog(Context paramContext, float paramFloat, int paramInt)
    {
        super(paramContext, paramFloat, paramInt);
        initView();
    }

    public SimpleDialog(Context paramContext, int paramInt)
    {
        super(paramContext, paramInt);
        initView();
    }

    public SimpleDialog(Context paramContext, boolean paramBoolean, DialogInterface.OnCancelListener paramOnCancelListener)
    {
        super(paramContext, paramBoolean, paramOnCancelListener);
        initView();
    }

    private void initView()
    {
        View localView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_onebtn_widewindow, null);
        this.button = ((TextView)localView.findViewById(R.id.dialog_onebtn));
        this.content = ((TextView)localView.findViewById(R.id.dialog_content));
        // The message can be selected and copied.
        this.content.setTextIsSelectable(true);
        setContentView(localView);
        // A touch outside the window closes the dialog without any button click.
        setCanceledOnTouchOutside(true);
    }

    public static SimpleDialogBuilder with(Activity paramActivity)
    {
        return new SimpleDialogBuilder(paramActivity);
    }

    /**
     * One listener per button: null clears it, and a later call replaces it.
     */
    public SimpleDialog onClickListener(View.OnClickListener paramOnClickListener)
    {
        this.button.setOnClickListener(paramOnClickListener);
        return this;
    }

    public SimpleDialog setBtnText(CharSequence paramCharSequence)
    {
        this.button.setText(paramCharSequence);
        return this;
    }

    /**
     * Null content shows as empty text.
     */
    public SimpleDialog setContent(CharSequence paramCharSequence)
    {
        this.content.setText(paramCharSequence);
        return this;
    }
}
