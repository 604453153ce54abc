/*
 * Wraps a MyDialog that shows a title and two buttons, cancel and confirm. Each constructor stores
 * its arguments and then calls create. create inflates the layout once, fills the button labels
 * with the given names or string-resource defaults, and wires both buttons to report to the
 * OnDialogClick listener and then dismiss. The title TextView is kept so setTitleMsg can change it
 * after construction; show only displays the prepared dialog.
 */
package com.garleno.zzwlib.diywidget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garleno.zzwlib.R;

/**
 * 带标题、取消和确定按钮的提示对话框
 */

public class HintDialog {
    private String titleMsg,cbtnName,conbtnName;
    private MyDialog mMyDialog;
    private OnDialogClick onDialogClick;
    private Context context;
    private TextView dialogTitle;

    /**
     * Without a listener, either button just dismisses the dialog.
     */
    public HintDialog(Context context) {
        this.context=context;
        create();
    }

    public HintDialog(Context context,OnDialogClick onDialogClick){
        this.context=context;
        this.onDialogClick=onDialogClick;
        create();
    }

    public HintDialog(Context context,String titleMsg,OnDialogClick onDialogClick) {
        this.context = context;
        this.titleMsg=titleMsg;
        this.onDialogClick = onDialogClick;
        create();
    }

    /**
     * Empty or null button names fall back to the default labels in create.
     */
    public HintDialog(Context context,String titleMsg,String cbtnName,String conbtnName,OnDialogClick onDialogClick){
        this.context=context;
        this.titleMsg=titleMsg;
        this.cbtnName=cbtnName;
        this.conbtnName=conbtnName;
        this.onDialogClick=onDialogClick;
        create();
    }

    /**
     * Works at any time after construction because create has already bound dialogTitle; unlike
     * create, it also sets an empty string as-is.
     */
    public void setTitleMsg(String titleMsg){
        this.titleMsg = titleMsg;
        dialogTitle.setText(titleMsg);
    }

    private void create(){
        // Guards against inflating the view twice; only the constructors call create.
        if (mMyDialog==null){
            mMyDialog=new MyDialog(context);
            View layout = mMyDialog.createView(R.layout.layout_my_dialog);
            TextView tv_title=(TextView)layout.findViewById(R.id.tv_title);
            TextView tv_cancel=(TextView)layout.findViewById(R.id.tv_cancel);
            TextView tv_line=(TextView)layout.findViewById(R.id.tv_line);
            TextView tv_ok=(TextView)layout.findViewById(R.id.tv_ok);
            // Forces the cancel button and the separator visible, so both buttons appear.
            tv_line.setVisibility(View.VISIBLE);
            tv_cancel.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(conbtnName)){
                tv_ok.setText(conbtnName);
            }else
                tv_ok.setText(R.string.next);

            if (TextUtils.isEmpty(cbtnName)){
                tv_cancel.setText(R.string.cancel);
            }else
                tv_cancel.setText(cbtnName);

            tv_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener runs first, then the dialog closes whether or not a listener
                    // was set.
                    if (onDialogClick!=null){
                    onDialogClick.co();
                    }
                    mMyDialog.dismiss();
                }
            });
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onDialogClick!=null){
                    onDialogClick.cl();
                    }
                    mMyDialog.dismiss();
                }
            });
            dialogTitle=tv_title;
            // Left unchanged when no title was given, so the layout's own text stays.
            if (!TextUtils.isEmpty(titleMsg)){
               dialogTitle.setText(titleMsg);
            }
        }
    }

    public void show(){
        mMyDialog.show();
    }

    public interface OnDialogClick{
        /** 点击取消 */
        void cl();
        /** 点击确定 */
        void co();
    }
}
