/*
 * Builds a modal text-entry dialog from the dialog_input layout. Every constructor forwards to
 * BaseDialog and then runs initView, which inflates the layout, keeps references to the logo,
 * title, confirm, cancel and edit views, and installs the content. The cancel view dismisses the
 * dialog by itself. The confirm view does nothing until a listener is supplied through
 * onSureClickListener or by InputDialogBuilder. Callers read the typed text through getEditText,
 * usually inside that confirm listener.
 */
package com.torrovia.doorbellphone.diywidget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrovia.doorbellphone.R;

public class InputDialog extends BaseDialog {
    private ImageView logoView;
    private TextView titleView;
    private TextView sureView;
    private TextView cancelView;
    private EditText editText;

    public InputDialog(Activity activity) {
        super(activity);
        initView();
    }

    public InputDialog(Context context) {
        super(context);
        initView();
    }

    public InputDialog(Context context, float dimAmount, int themeResId) {
        super(context, dimAmount, themeResId);
        initView();
    }

    public InputDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    public InputDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView();
    }

    /**
     * Views are looked up on the inflated root before setContentView, so every field is usable as
     * soon as any constructor returns.
     */
    private void initView() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_input, null);
        logoView = contentView.findViewById(R.id.iv_logo);
        titleView = contentView.findViewById(R.id.tv_title);
        sureView = contentView.findViewById(R.id.tv_sure);
        cancelView = contentView.findViewById(R.id.tv_cancel);
        editText=contentView.findViewById(R.id.edittext);
        setContentView(contentView);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Taps outside the window do not dismiss it, so partly typed input is not lost to a stray
        // touch.
        setCanceledOnTouchOutside(false);
    }

    public static InputDialogBuilder with(Activity activity) {
        return new InputDialogBuilder(activity);
    }

    public TextView getCancelView() {
        return cancelView;
    }


    public EditText getEditText(){
        return editText;
    }

    public ImageView getLogoView() {
        return logoView;
    }

    public TextView getSureView() {
        return sureView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    /**
     * Replaces any listener already on the confirm view. The dialog stays open after confirm
     * unless the listener calls dismiss.
     */
    public void onSureClickListener(View.OnClickListener listener) {
        sureView.setOnClickListener(listener);
    }

    public void setCancel(String cancel) {
        cancelView.setText(cancel);
    }

    public void setSure(String sure) {
        sureView.setText(sure);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }


}
