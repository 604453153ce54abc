/*
 * One-button message dialog whose message text colour can be set. Each constructor passes its
 * arguments to BaseDialog and then inflates the layout, so the button and content views exist
 * before any setter runs. The setters write straight to the views and return the dialog for
 * chaining. ColorButtonDialogBuilder drives them in show().
 */
package com.torrovia.doorbellphone.diywidget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torrovia.doorbellphone.R;

public class ColorButtonDialog extends BaseDialog
{
    private TextView button;
    private TextView content;

    public ColorButtonDialog(Activity paramActivity)
    {
        super(paramActivity);
        initView();
    }

    public ColorButtonDialog(Context paramContext)
    {
        super(paramContext);
        initView();
    }

    public ColorButtonDialog(Context paramContext, float paramFloat, int paramInt)
    {
        super(paramContext, paramFloat, paramInt);
        initView();
    }

    public ColorButtonDialog(Context paramContext, int paramInt)
    {
        super(paramContext, paramInt);
        initView();
    }

    public ColorButtonDialog(Context paramContext, boolean paramBoolean, DialogInterface.OnCancelListener paramOnCancelListener)
    {
        super(paramContext, paramBoolean, paramOnCancelListener);
        initView();
    }

    private void initView()
    {
        View localView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_onebtn, null);
        this.button = ((TextView)localView.findViewById(R.id.dialog_onebtn));
        this.content = ((TextView)localView.findViewById(R.id.dialog_content));
        // Lets the user select and copy the message text.
        this.content.setTextIsSelectable(true);
        setContentView(localView);
        // Unlike the two-button dialogs, a touch outside closes this one.
        setCanceledOnTouchOutside(true);
    }

    public static ColorButtonDialogBuilder with(Activity paramActivity)
    {
        return new ColorButtonDialogBuilder(paramActivity);
    }

    /**
     * A null listener leaves the button doing nothing when tapped, and a later call replaces an
     * earlier one.
     */
    public ColorButtonDialog onClickListener(View.OnClickListener paramOnClickListener)
    {
        this.button.setOnClickListener(paramOnClickListener);
        return this;
    }

    public ColorButtonDialog setBtnText(CharSequence paramCharSequence)
    {
        this.button.setText(paramCharSequence);
        return this;
    }

    /**
     * Takes an ARGB colour int, not a resource id, and applies it only to the message text, never
     * the button.
     */
    public ColorButtonDialog setColor(int paramInt)
    {
        this.content.setTextColor(paramInt);
        return this;
    }

    public ColorButtonDialog setContent(CharSequence paramCharSequence)
    {
        this.content.setText(paramCharSequence);
        return this;
    }
}
