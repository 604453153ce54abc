/*
 * Wraps a MyDialog with a title and two buttons. Each constructor stores the texts and listener
 * first and then calls create, which inflates the layout and wires the buttons. Confirm calls co
 * and cancel calls cl, and either click then dismisses the dialog. show must be called to display
 * it.
 */
package com.garleno.zzwcamera.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garleno.zzwcamear.R;
import com.garleno.zzwcamera.util.MyDialog;

public class HintDialog {
    private Activity activity;
    private MyDialog mMyDialog;
    private String titleMsg;
    private TextView dialogTitle;
    private OnDialogClick onDialogClick;
    private String cbtnName, conbtnName;

    public HintDialog(Activity activity) {
        this.activity = activity;
        create();
    }

    public HintDialog(Activity activity, OnDialogClick onDialogClick) {
        this.activity = activity;
        this.onDialogClick = onDialogClick;
        create();
    }

    public HintDialog(Activity activity, String titleMsg, OnDialogClick onDialogClick) {
        this.activity = activity;
        this.titleMsg = titleMsg;
        this.onDialogClick = onDialogClick;
        create();
    }

    public HintDialog(Activity activity, String titleMsg, String cbtnName, String conbtnName,
                      OnDialogClick onDialogClick) {
        this.activity = activity;
        this.titleMsg = titleMsg;
        this.cbtnName = cbtnName;
        this.conbtnName = conbtnName;
        this.onDialogClick = onDialogClick;
        create();
    }

    private void create() {
        // The null check makes a repeated create a no-op, so later title changes take effect only
        // through setTitleMsg.
        if (mMyDialog == null) {
            mMyDialog = new MyDialog(activity);
            View layoutView = mMyDialog.createView(R.layout.layout_my_dialog2);
            TextView dialogTitle = (TextView) layoutView.findViewById(R.id.tv_title);
            TextView tvCancel = (TextView) layoutView.findViewById(R.id.tv_cancel);
            TextView tvLine = (TextView) layoutView.findViewById(R.id.tv_line);
            TextView tvConfirm = (TextView) layoutView.findViewById(R.id.tv_ok);
            // The cancel button and divider are made visible in every variant.
            tvLine.setVisibility(View.VISIBLE);
            tvCancel.setVisibility(View.VISIBLE);
            // Null or empty button names fall back to the next and cancel string resources.
            if (!TextUtils.isEmpty(conbtnName)) {
                tvConfirm.setText(conbtnName);
            } else {
                tvConfirm.setText(R.string.next);
            }
            if (!TextUtils.isEmpty(cbtnName)) {
                tvCancel.setText(cbtnName);
            } else {
                tvCancel.setText(R.string.cancel);
            }

            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is null with the single-argument constructor, in which case a
                    // click only dismisses.
                    if (onDialogClick != null) {
                        onDialogClick.co();
                    }
                    mMyDialog.dismiss();
                }
            });
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onDialogClick != null) {
                        onDialogClick.cl();
                    }
                    mMyDialog.dismiss();
                }
            });
            // The local variable shadows the field and is copied here so setTitleMsg can update
            // the title later.
            this.dialogTitle = dialogTitle;
            // With no title message, the layout's own title text is left in place.
            if (!TextUtils.isEmpty(titleMsg)) {
                this.dialogTitle.setText(titleMsg);
            }
        }
    }

    public void setTitleMsg(String titleMsg) {
        this.titleMsg = titleMsg;
        // dialogTitle is set by create, which every constructor runs.
        dialogTitle.setText(titleMsg);
    }

    public void show() {
        mMyDialog.show();
    }

    public interface OnDialogClick {
        //确认按钮点击
        void co();

        //取消按钮点击
        void cl();
    }
}
