package com.torrovia.doorbellphone.diywidget.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torrovia.smarthouse.R;

/**
 * Notice of the elevator screen with the called floor and one button. The button runs the
 * ClickCallBack, which dismisses the dialog.
 */
public class FloorDialog extends BaseDialog {

    public interface ClickCallBack {
        void doSomething();
    }

    TextView contentView;
    TextView buttonView;

    public FloorDialog(Activity activity) {
        super(activity);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.diy_dialog_single_button, null);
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

        private ClickCallBack callBack;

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

        public Builder onClickListener(ClickCallBack callBack) {
            this.callBack = callBack;
            return this;
        }

        public FloorDialog show() {
            final FloorDialog dialog = new FloorDialog(activity);
            dialog.contentView.setText(content);

            if (btnText != null) {
                dialog.buttonView.setText(btnText);
            }
            dialog.buttonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callBack != null) {
                        callBack.doSomething();
                    }
                }
            });
            dialog.show();
            return dialog;
        }
    }
}
