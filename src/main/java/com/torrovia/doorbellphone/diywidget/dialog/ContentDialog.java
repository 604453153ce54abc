/*
 * Two-button dialog with an optional title and two message lines, where only the second line can
 * take a click listener. Every constructor forwards to BaseDialog and then inflates the layout, so
 * the setters can touch the views right away. ContentDialogBuilder fills the texts and the three
 * listeners in show(). It adds the title only when it is non-empty and left-aligns the first
 * message only on request.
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

public class ContentDialog extends BaseDialog
{
    private TextView content;
    private TextView secondContent;
    private TextView leftButton;
    private TextView rightButton;
    private TextView title;

    public ContentDialog(Context paramContext)
    {
        super(paramContext);
        initView();
    }

    public ContentDialog(Context paramContext, float paramFloat, int paramInt)
    {
        super(paramContext, paramFloat, paramInt);
        initView();
    }

    public ContentDialog(Context paramContext, int paramInt)
    {
        super(paramContext, paramInt);
        initView();
    }

    public ContentDialog(Context paramContext, boolean paramBoolean, DialogInterface.OnCancelListener paramOnCancelListener)
    {
        super(paramContext, paramBoolean, paramOnCancelListener);
        initView();
    }

    private void initView()
    {
        View localView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_noborderbtn, null);
        this.rightButton = ((TextView)localView.findViewById(R.id.dialog_rightbtn));
        this.leftButton = ((TextView)localView.findViewById(R.id.dialog_leftbtn));
        this.content = ((TextView)localView.findViewById(R.id.dialog_content));
        // Both message views allow selecting and copying their text.
        this.content.setTextIsSelectable(true);
        this.secondContent = ((TextView)localView.findViewById(R.id.dialog_second_content));
        this.secondContent.setTextIsSelectable(true);
        this.title = ((TextView)localView.findViewById(R.id.dialog_title));
        setContentView(localView);
        // Outside touches do not dismiss this dialog.
        setCanceledOnTouchOutside(false);
    }

    public static ContentDialogBuilder with(Context paramContext)
    {
        return new ContentDialogBuilder(paramContext);
    }

    /**
     * Sets the listener on the second message view, not the first; null clears it.
     */
    public ContentDialog onContent1ClickLostener(View.OnClickListener paramOnClickListener)
    {
        this.secondContent.setOnClickListener(paramOnClickListener);
        return this;
    }

    /**
     * Each button holds one listener, and calling again replaces it.
     */
    public ContentDialog onLeftClickListener(View.OnClickListener paramOnClickListener)
    {
        this.leftButton.setOnClickListener(paramOnClickListener);
        return this;
    }

    public ContentDialog onRightClickListener(View.OnClickListener paramOnClickListener)
    {
        this.rightButton.setOnClickListener(paramOnClickListener);
        return this;
    }

    /**
     * Fills the first message, the one that setContentViewLeft and setmTitle change.
     */
    public ContentDialog setContent(CharSequence paramCharSequence)
    {
        this.content.setText(paramCharSequence);
        return this;
    }

    /**
     * Fills the second message, the line that carries its own click listener.
     */
    public ContentDialog setContent1(CharSequence paramCharSequence)
    {
        this.secondContent.setText(paramCharSequence);
        return this;
    }

    /**
     * Only the first message is affected; the second keeps its layout gravity.
     */
    public ContentDialog setContentViewLeft()
    {
        // Without this the layout's own gravity applies.
        this.content.setGravity(Gravity.LEFT);
        return this;
    }

    public ContentDialog setLeftText(CharSequence paramCharSequence)
    {
        this.leftButton.setText(paramCharSequence);
        return this;
    }

    public ContentDialog setRightText(CharSequence paramCharSequence)
    {
        this.rightButton.setText(paramCharSequence);
        return this;
    }

    /**
     * Fills and shows the title and turns the first message grey (#999999). The second message
     * keeps its colour.
     */
    public ContentDialog setmTitle(CharSequence paramCharSequence)
    {
        this.title.setText(paramCharSequence);
        this.title.setVisibility(View.VISIBLE);
        this.content.setTextColor(Color.parseColor("#999999"));
        return this;
    }
}
