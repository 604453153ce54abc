/*
 * Displays selectable message text with a single button, using the diy_dialog_message layout.
 * Every constructor forwards to BaseDialog and then builds the views in initView. The button has
 * no default behaviour, so whatever a tap should do, including closing, must come from the
 * listener given to onClickListener. The setters return the dialog for chaining.
 */
package com.torrovia.doorbellphone.diywidget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torrovia.doorbellphone.R;

public class MessageDialog extends BaseDialog {
    private TextView buttonView;
    private TextView contentView;

    public MessageDialog(Activity activity) {
        super(activity);
        initView();
    }

    public MessageDialog(Context context) {
        super(context);
        initView();
    }

    public MessageDialog(Context context, float dimAmount, int themeResId) {
        super(context, dimAmount, themeResId);
        initView();
    }

    public MessageDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    public MessageDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.diy_dialog_message, null);
        buttonView = contentView.findViewById(R.id.tv_button);
        this.contentView = contentView.findViewById(R.id.tv_content);
        // Selectable text lets the user long-press to copy the message.
        this.contentView.setTextIsSelectable(true);
        setContentView(contentView);
        // Outside taps are ignored, so closing depends on the button listener or on the dialog
        // being cancelled.
        setCanceledOnTouchOutside(false);
    }

    public static ButtonDialogBuilder with(Activity activity) {
        return new ButtonDialogBuilder(activity);
    }

    public MessageDialog onClickListener(View.OnClickListener listener) {
        buttonView.setOnClickListener(listener);
        return this;
    }

    public MessageDialog setBtnText(CharSequence text) {
        buttonView.setText(text);
        return this;
    }

    public MessageDialog setContent(CharSequence content) {
        contentView.setText(content);
        return this;
    }
}
