/*
 * Gathers texts, listeners and flags for a ContentDialog. show() then builds one for the stored
 * Context, fills it in a single chain and shows it. Values never set go through as null, which
 * leaves the text empty or the view without a listener.
 */
package com.torrovia.doorbellphone.diywidget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

public class ContentDialogBuilder {
    private Context context;
    private CharSequence content;
    private View.OnClickListener contentListener;
    private boolean gravityLeft;
    private CharSequence leftText;
    private View.OnClickListener leftListener;
    private CharSequence rightText;
    private View.OnClickListener rightListener;
    private CharSequence secondContent;
    private CharSequence title;

    ContentDialogBuilder(Context paramContext) {
        this.context = paramContext;
    }

    /**
     * This listener goes to the dialog's second message view through onContent1ClickLostener, not
     * the first.
     */
    public ContentDialogBuilder onContentClickListener(View.OnClickListener paramOnClickListener) {
        this.contentListener = paramOnClickListener;
        return this;
    }

    public ContentDialogBuilder onLeftClickListener(View.OnClickListener paramOnClickListener) {
        this.leftListener = paramOnClickListener;
        return this;
    }

    public ContentDialogBuilder onRightClickListener(View.OnClickListener paramOnClickListener) {
        this.rightListener = paramOnClickListener;
        return this;
    }

    public ContentDialogBuilder setContent(CharSequence paramCharSequence) {
        this.content = paramCharSequence;
        return this;
    }

    /**
     * Text for the second message, the one the content listener is attached to.
     */
    public ContentDialogBuilder setContent1(CharSequence paramCharSequence) {
        this.secondContent = paramCharSequence;
        return this;
    }

    /**
     * The dialog left-aligns the first message only when this is true; false does nothing.
     */
    public ContentDialogBuilder setGrivtyLeft(boolean paramBoolean) {
        this.gravityLeft = paramBoolean;
        return this;
    }

    public ContentDialogBuilder setLeftText(CharSequence paramCharSequence) {
        this.leftText = paramCharSequence;
        return this;
    }

    public ContentDialogBuilder setRightText(CharSequence paramCharSequence) {
        this.rightText = paramCharSequence;
        return this;
    }

    public ContentDialogBuilder setTitle(CharSequence paramCharSequence) {
        this.title = paramCharSequence;
        return this;
    }

    public ContentDialog show() {
        ContentDialog localContentDialog = new ContentDialog(this.context);
        // Each call in the chain sets a separate view or listener. The title and gravity steps
        // follow because they are conditional.
        localContentDialog.setContent(this.content).setContent1(this.secondContent).setLeftText(this.leftText).setRightText(this.rightText).onRightClickListener(this.rightListener).onLeftClickListener(this.leftListener).onContent1ClickLostener(this.contentListener);
        // An empty or null title skips setmTitle, so the title view keeps its layout state and the
        // first message keeps its colour.
        if (!TextUtils.isEmpty(this.title))
            localContentDialog.setmTitle(this.title);
        if (this.gravityLeft)
            localContentDialog.setContentViewLeft();
        localContentDialog.show();
        return localContentDialog;
    }
}
