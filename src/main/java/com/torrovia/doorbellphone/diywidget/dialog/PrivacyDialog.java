/*
 * Builds a consent dialog from the dialog_privacy layout, finding its seven text views once in the
 * constructor and keeping them as final fields. with() creates the dialog at once and wraps it in
 * a Builder whose setters write straight into those views, so the calls may come in any order,
 * even after show(). Each callback is wrapped in a View listener that only runs it. No button
 * dismisses the dialog by itself, so a callback has to do that through the dialog that show()
 * returns.
 */
package com.torrovia.doorbellphone.diywidget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torrovia.smarthouse.R;

/**
 * Privacy consent dialog: title, two content lines, links to the user agreement (content2) and the
 * privacy policy (content3), and disagree/agree buttons. Like ConfirmDialog, a tap outside does
 * not dismiss it.
 */
public class PrivacyDialog extends BaseDialog {

    public interface OnClickListener {
        void onClick();
    }

    private final TextView title;
    private final TextView content;
    private final TextView content1;
    private final TextView content2;
    private final TextView content3;
    private final TextView leftButton;
    private final TextView rightButton;

    public PrivacyDialog(Context context) {
        super(context);
        // Only the inflated view is kept; the text views are looked up here once, and each Builder
        // call reuses them.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_privacy, null);
        title = (TextView) view.findViewById(R.id.dialog_title);
        content = (TextView) view.findViewById(R.id.dialog_content);
        content1 = (TextView) view.findViewById(R.id.dialog_content1);
        content2 = (TextView) view.findViewById(R.id.dialog_content2);
        content3 = (TextView) view.findViewById(R.id.dialog_content3);
        leftButton = (TextView) view.findViewById(R.id.dialog_leftbtn);
        rightButton = (TextView) view.findViewById(R.id.dialog_rightbtn);
        setContentView(view);
        // Neither a tap outside nor the back key cancels the dialog, so the user can leave it only
        // through a callback that dismisses it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    /**
     * The dialog exists, unshown, as soon as the builder does; a builder dropped without show()
     * leaves a dialog that is never displayed.
     */
    public static Builder with(Context context) {
        return new Builder(new PrivacyDialog(context));
    }

    /** Sets the texts and callbacks; show() shows the dialog and returns it. */
    public static class Builder {
        private final PrivacyDialog dialog;

        Builder(PrivacyDialog dialog) {
            this.dialog = dialog;
        }

        public Builder setTitle(String text) {
            dialog.title.setText(text);
            return this;
        }

        public Builder setContent(String text) {
            dialog.content.setText(text);
            return this;
        }

        public Builder setContent1(String text) {
            dialog.content1.setText(text);
            return this;
        }

        public Builder setLeftText(String text) {
            dialog.leftButton.setText(text);
            return this;
        }

        public Builder setRightText(String text) {
            dialog.rightButton.setText(text);
            return this;
        }

        public Builder onLeftClickListener(OnClickListener listener) {
            dialog.leftButton.setOnClickListener(wrap(listener));
            return this;
        }

        public Builder onRightClickListener(OnClickListener listener) {
            dialog.rightButton.setOnClickListener(wrap(listener));
            return this;
        }

        /**
         * content2 and content3 get only click callbacks here; the Builder has no setter for their
         * text, so their text comes from the layout.
         */
        public Builder onContent2ClickListener(OnClickListener listener) {
            dialog.content2.setOnClickListener(wrap(listener));
            return this;
        }

        public Builder onContent3ClickListener(OnClickListener listener) {
            dialog.content3.setOnClickListener(wrap(listener));
            return this;
        }

        /**
         * Shows the same dialog the setters have been writing to; a second call shows that dialog
         * again and does not make another.
         */
        public PrivacyDialog show() {
            dialog.show();
            return dialog;
        }
    }

    /**
     * Adapts the no-argument callback to View.OnClickListener and ignores the clicked view, so one
     * callback can serve several views.
     */
    private static View.OnClickListener wrap(final OnClickListener listener) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick();
            }
        };
    }
}
