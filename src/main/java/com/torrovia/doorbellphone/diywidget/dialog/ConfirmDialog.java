/*
 * Two-button confirmation dialog with an optional title. The constructors hand their arguments to
 * BaseDialog and then inflate the layout, so all four views are ready before any setter is called.
 * ConfirmDialogBuilder calls the setters in show() in this order: texts and listeners, then the
 * title only when one is given, then left alignment only if asked. The nested listener types are
 * not used here; the builder turns each into a View.OnClickListener.
 */
package com.torrovia.doorbellphone.diywidget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torrovia.doorbellphone.R;

public class ConfirmDialog extends BaseDialog
{
    private TextView content;
    private TextView leftButton;
    private TextView rightButton;
    private TextView title;

    public ConfirmDialog(Context paramContext)
    {
        super(paramContext);
        initView();
    }

    public ConfirmDialog(Context paramContext, float paramFloat, int paramInt)
    {
        super(paramContext, paramFloat, paramInt);
        initView();
    }

    public ConfirmDialog(Context paramContext, int paramInt)
    {
        super(paramContext, paramInt);
        initView();
    }

    public ConfirmDialog(Context paramContext, boolean paramBoolean, DialogInterface.OnCancelListener paramOnCancelListener)
    {
        super(paramContext, paramBoolean, paramOnCancelListener);
        initView();
    }

    private void initView()
    {
        View localView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_twobtn, null);
        this.rightButton = ((TextView)localView.findViewById(R.id.dialog_rightbtn));
        this.leftButton = ((TextView)localView.findViewById(R.id.dialog_leftbtn));
        this.content = ((TextView)localView.findViewById(R.id.dialog_content));
        // Lets the user select and copy the message.
        this.content.setTextIsSelectable(true);
        this.title = ((TextView)localView.findViewById(R.id.dialog_title));
        setContentView(localView);
        // Touches outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
    }

    public static ConfirmDialogBuilder with(Context paramContext)
    {
        return new ConfirmDialogBuilder(paramContext);
    }

    /**
     * Each side holds one View.OnClickListener. A later call replaces the earlier one, and null
     * removes it.
     */
    public ConfirmDialog onLeftClickListener(View.OnClickListener paramOnClickListener)
    {
        this.leftButton.setOnClickListener(paramOnClickListener);
        return this;
    }

    public ConfirmDialog onRightClickListener(View.OnClickListener paramOnClickListener)
    {
        this.rightButton.setOnClickListener(paramOnClickListener);
        return this;
    }

    public ConfirmDialog setContent(CharSequence paramCharSequence)
    {
        this.content.setText(paramCharSequence);
        return this;
    }

    /**
     * Sets the message gravity to Gravity.LEFT as a whole value, so any other gravity from the
     * layout is replaced rather than merged.
     */
    public ConfirmDialog setContentViewLeft()
    {
        this.content.setGravity(Gravity.LEFT);
        return this;
    }

    public ConfirmDialog setLeftText(CharSequence paramCharSequence)
    {
        this.leftButton.setText(paramCharSequence);
        return this;
    }

    public ConfirmDialog setRightText(CharSequence paramCharSequence)
    {
        this.rightButton.setText(paramCharSequence);
        return this;
    }

    /**
     * Besides filling in and showing the title, this turns the message text grey (#999999). A
     * dialog without a title keeps the layout's message colour.
     */
    public ConfirmDialog setmTitle(CharSequence paramCharSequence)
    {
        this.title.setText(paramCharSequence);
        this.title.setVisibility(View.VISIBLE);
        this.content.setTextColor(Color.parseColor("#999999"));
        return this;
    }

    /** A button listener that needs no arguments. */
    public interface OnClickListener {
        void onClick();
    }

    /** A button listener that needs no arguments. */
    public interface ClickCallBack {
        void doSomething();
    }

    /** A button listener that gets the dialog and the button. */
    public interface DialogClickListener {
        void onClick(android.app.Dialog dialog, View view);
    }
}
