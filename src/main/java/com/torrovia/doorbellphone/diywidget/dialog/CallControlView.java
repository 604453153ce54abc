package com.torrovia.doorbellphone.diywidget.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torrovia.smarthouse.R;

/**
 * Notice dialog with a message and one button, built through with(activity). The button only runs
 * its listener; the listener dismisses the dialog.
 */
public class CallControlView extends BaseDialog {
    private TextView contentView;
    private TextView buttonView;

    public CallControlView(Activity activity) {
        super(activity);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.diy_dialog_call_control, null);
        contentView = view.findViewById(R.id.tv_content);
        buttonView = view.findViewById(R.id.tv_button);
        setContentView(view);
        setCanceledOnTouchOutside(false);
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static class Builder {
        private final Activity activity;
        private CharSequence content;
        private CharSequence btnText;
        private View.OnClickListener listener;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setContent(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder setBtnText(CharSequence btnText) {
            this.btnText = btnText;
            return this;
        }

        public Builder onClickListener(View.OnClickListener listener) {
            this.listener = listener;
            return this;
        }

        public CallControlView show() {
            CallControlView dialog = new CallControlView(activity);
            dialog.contentView.setText(content);
            if (btnText != null) {
                dialog.buttonView.setText(btnText);
            }
            dialog.buttonView.setOnClickListener(listener);
            dialog.show();
            return dialog;
        }
    }
}
