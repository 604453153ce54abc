/*
 * Collects texts, flags and left and right listeners for a ConfirmDialog; show() then builds,
 * fills and shows it in one step. The listener overloads accept four shapes of callback. Each is
 * wrapped into a View.OnClickListener and stored in the single leftListener or rightListener
 * field, so only the last one set for a side takes effect. show() records the new dialog in the
 * dialog field and wraps both stored listeners with bindTo, which points that field at the clicked
 * dialog before the callback runs.
 */
package com.torrovia.doorbellphone.diywidget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

public class ConfirmDialogBuilder
{
    private Context context;
    private CharSequence content;
    private boolean gravityLeft;
    private CharSequence leftText;
    private View.OnClickListener leftListener;
    private CharSequence rightText;
    private View.OnClickListener rightListener;
    private CharSequence title;
    /** The dialog show() made, for the listeners that get it. */
    private ConfirmDialog dialog;

    ConfirmDialogBuilder(Context paramContext)
    {
        this.context = paramContext;
    }

    public ConfirmDialogBuilder onLeftClickListener(View.OnClickListener paramOnClickListener)
    {
        this.leftListener = paramOnClickListener;
        
        return this;
    }

    public ConfirmDialogBuilder onLeftClickListener(final ConfirmDialog.OnClickListener listener)
    {
        return onLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick();
            }
        });
    }

    public ConfirmDialogBuilder onLeftClickListener(final ConfirmDialog.ClickCallBack listener)
    {
        return onLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.doSomething();
            }
        });
    }

    /**
     * The wrapper reads the dialog field when the click happens, not at this call, so it sees the
     * dialog that show() creates later.
     */
    public ConfirmDialogBuilder onLeftClickListener(final ConfirmDialog.DialogClickListener listener)
    {
        return onLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(dialog, v);
            }
        });
    }

    public ConfirmDialogBuilder onRightClickListener(final ConfirmDialog.OnClickListener listener)
    {
        return onRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick();
            }
        });
    }

    public ConfirmDialogBuilder onRightClickListener(final ConfirmDialog.ClickCallBack listener)
    {
        return onRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.doSomething();
            }
        });
    }

    public ConfirmDialogBuilder onRightClickListener(final ConfirmDialog.DialogClickListener listener)
    {
        return onRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(dialog, v);
            }
        });
    }

    /**
     * Every other right-side overload ends up here, and a second call replaces the first.
     */
    public ConfirmDialogBuilder onRightClickListener(View.OnClickListener paramOnClickListener)
    {
        this.rightListener = paramOnClickListener;
        return this;
    }

    public ConfirmDialogBuilder setContent(CharSequence paramCharSequence)
    {
        this.content = paramCharSequence;
        return this;
    }

    /**
     * Only true has an effect in show(); false leaves the layout's gravity.
     */
    public ConfirmDialogBuilder setGrivtyLeft(boolean paramBoolean)
    {
        this.gravityLeft = paramBoolean;
        return this;
    }

    public ConfirmDialogBuilder setLeftText(CharSequence paramCharSequence)
    {
        this.leftText = paramCharSequence;
        return this;
    }

    public ConfirmDialogBuilder setRightText(CharSequence paramCharSequence)
    {
        this.rightText = paramCharSequence;
        return this;
    }

    public ConfirmDialogBuilder setTitle(CharSequence paramCharSequence)
    {
        this.title = paramCharSequence;
        return this;
    }

    /** Makes the listeners that get the dialog see the one that was clicked. */
    private View.OnClickListener bindTo(final View.OnClickListener listener, final ConfirmDialog owner)
    {
        // A missing listener stays null, so the button gets no listener rather than an empty
        // wrapper.
        if (listener == null) {
            return null;
        }
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, one builder shows dialog A, then dialog B, and the field now points
                // at B. A click in A sets it back to A before the callback reads it.
                dialog = owner;
                listener.onClick(v);
            }
        };
    }

    public ConfirmDialog show()
    {
        ConfirmDialog localConfirmDialog = new ConfirmDialog(this.context);
        this.dialog = localConfirmDialog;
        localConfirmDialog.setContent(this.content).setLeftText(this.leftText).setRightText(this.rightText).onRightClickListener(bindTo(this.rightListener, localConfirmDialog)).onLeftClickListener(bindTo(this.leftListener, localConfirmDialog));
        // TextUtils.isEmpty covers both null and "". A missing title therefore leaves the title
        // view and message colour as the layout sets them.
        if (!TextUtils.isEmpty(this.title)) {
            localConfirmDialog.setmTitle(this.title);
        }

        if (this.gravityLeft) {
            localConfirmDialog.setContentViewLeft();
        }
        localConfirmDialog.show();
        
        return localConfirmDialog;
    }
}
