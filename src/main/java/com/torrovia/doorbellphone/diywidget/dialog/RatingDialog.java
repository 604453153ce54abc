/*
 * Shows three answer buttons (good, bad and busy) inflated from diy_dialog_rating, and forwards
 * each tap to the matching RatingClickListener method. RatingDialogBuilder sets the listener field
 * before show(); with no listener, taps do nothing. No button dismisses the dialog and outside
 * taps are ignored, so the listener must close it.
 */
package com.torrovia.doorbellphone.diywidget.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torrovia.doorbellphone.R;

public class RatingDialog extends BaseDialog {
    private View contentView;
    private TextView goodButton;
    private TextView badButton;
    private TextView busyButton;
    /**
     * Read at click time rather than at setup, so it can be assigned after initViews has installed
     * the button handlers.
     */
    RatingClickListener clickListener;

    public RatingDialog(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.diy_dialog_rating, null);
        goodButton = contentView.findViewById(R.id.tv_good);
        badButton = contentView.findViewById(R.id.tv_bad);
        busyButton = contentView.findViewById(R.id.tv_busy);
        goodButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onGoodItemClick();
                }
            }
        });
        badButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onBadItemClick();
                }
            }
        });
        busyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onBusyItemClick();
                }
            }
        });
        setCanceledOnTouchOutside(false);
        setContentView(contentView);
    }

    public static RatingDialogBuilder with(Activity activity) {
        return new RatingDialogBuilder(activity);
    }
}
