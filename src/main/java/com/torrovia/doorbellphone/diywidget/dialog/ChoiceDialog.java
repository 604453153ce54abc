/*
 * Two-button dialog whose cancel and delete buttons report to a ChoiceListener held in the
 * package-private listener field, which ChoiceDialogBuilder fills in before show(). The layout is
 * inflated and wired in the constructor, so the buttons work as soon as the dialog appears. Cancel
 * closes the dialog before calling onCancleClick. Delete calls onDelClick and leaves the dialog
 * open.
 */
package com.torrovia.doorbellphone.diywidget.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torrovia.doorbellphone.R;

public class ChoiceDialog extends BaseDialog
{
    private TextView cancelButton;
    private TextView delButton;
    /**
     * Read when a click happens, not when the handlers are attached, so it may be assigned after
     * construction. If it is null, clicks only do their built-in part.
     */
    ChoiceListener listener;
    private View rootView;

    public ChoiceDialog(Context paramContext)
    {
        super(paramContext);
        initView();
    }

    private void initView()
    {
        this.rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_choicedialog, null);
        this.delButton = ((TextView)this.rootView.findViewById(R.id.choicedialog_delscene));
        this.cancelButton = ((TextView)this.rootView.findViewById(R.id.choicedialog_cancle));
        this.cancelButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View paramAnonymousView)
            {
                // Dismisses before the callback, so the dialog closes even with no listener set.
                ChoiceDialog.this.dismiss();
                if (ChoiceDialog.this.listener != null) {
                    ChoiceDialog.this.listener.onCancleClick();
                }
            }
        });
        this.delButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View paramAnonymousView)
            {
                if (ChoiceDialog.this.listener != null) {
                    ChoiceDialog.this.listener.onDelClick();
                }
            }
        });
        // Touches outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
        setContentView(this.rootView);
    }

    public static ChoiceDialogBuilder with(Activity paramActivity)
    {
        return new ChoiceDialogBuilder(paramActivity);
    }
}
