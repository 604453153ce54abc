/*
 * Builds a dialog from diy_dialog_single_button with content text, one action button and a close
 * icon. Every constructor forwards to BaseDialog and then runs initView. The close icon dismisses
 * the dialog by itself. The action button only runs the listener passed to onClickListener. The
 * setters return the dialog so calls can be chained.
 */
package com.torrovia.doorbellphone.diywidget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrovia.doorbellphone.R;

public class SingleButtonDialog extends BaseDialog {
    private TextView contentText;
    private TextView buttonView;
    private ImageView closeView;

    public SingleButtonDialog(Activity activity) {
        super(activity);
        initView();
    }

    public SingleButtonDialog(Context context) {
        super(context);
        initView();
    }

    public SingleButtonDialog(Context context, float dimAmount, int themeResId) {
        super(context, dimAmount, themeResId);
        initView();
    }

    public SingleButtonDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    public SingleButtonDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.diy_dialog_single_button, null);
        buttonView = contentView.findViewById(R.id.tv_button);
        contentText = contentView.findViewById(R.id.tv_content);
        closeView = contentView.findViewById(R.id.iv_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(contentView);
        // Outside taps are ignored, so the close icon, the action listener or a cancel must close
        // the dialog.
        setCanceledOnTouchOutside(false);
    }

    public static SingleButtonDialogBuilder with(Activity activity) {
        return new SingleButtonDialogBuilder(activity);
    }

    /**
     * Replaces any earlier listener; the dialog stays open after the tap unless the listener
     * dismisses it.
     */
    public SingleButtonDialog onClickListener(View.OnClickListener listener) {
        buttonView.setOnClickListener(listener);
        return this;
    }

    public SingleButtonDialog setContent(CharSequence text) {
        contentText.setText(text);
        return this;
    }

    public SingleButtonDialog setBtnText(CharSequence text) {
        buttonView.setText(text);
        return this;
    }

}
