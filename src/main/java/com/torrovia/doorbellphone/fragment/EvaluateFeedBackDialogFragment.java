/*
 * Shows a dialog with no title in which the user picks a rating and may type a suggestion. Confirm
 * hands both to the host activity through EvaluateCallback, and every dismissal is reported to the
 * host as well. The host activity must implement EvaluateCallback, because onAttach casts it
 * without a check.
 */
package com.torrovia.doorbellphone.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.torrovia.doorbellphone.util.AppUtils;
import com.torrovia.smarthouse.R;

public class EvaluateFeedBackDialogFragment extends DialogFragment {
    private RadioGroup ratingGroup;
    private TextView confirmButton;
    EditText suggestEdit;
    EvaluateCallback listener;
    /**
     * Starts at 1 to match rb_yes, which init checks before the listener is attached, so that
     * first check never reaches RatingChangeListener.
     */
    int resultType = 1;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException when the activity does not implement EvaluateCallback.
        listener = (EvaluateCallback) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.fragment_evaluate_feedback, container);
        init(view);
        return view;
    }

    private void init(View view) {
        confirmButton = (TextView) view.findViewById(R.id.tv_evaluate_confirm);
        suggestEdit = (EditText) view.findViewById(R.id.ed_msg);
        AppUtils.setHintTextSize(suggestEdit,getString(R.string.your_suggest));
        ratingGroup = (RadioGroup) view.findViewById(R.id.rgp_result);
        ratingGroup.check(R.id.rb_yes);
        ratingGroup.setOnCheckedChangeListener(new RatingChangeListener(this));
        confirmButton.setOnClickListener(new ConfirmClickListener(this));
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // This also runs after confirm. Because confirmEvaluate is called before dismiss, the host
        // receives it before diaolgDissmiss.
        if (listener != null) {
            listener.diaolgDissmiss();
        }
    }

    public interface EvaluateCallback {
        public void diaolgDissmiss();

        public void confirmEvaluate(String message,int resultWord);
    }
    /** The rating is the place of the checked choice, from 1 (rb_yes, satisfied) on. */
    static class RatingChangeListener implements RadioGroup.OnCheckedChangeListener {
        final EvaluateFeedBackDialogFragment fragment;

        RatingChangeListener(EvaluateFeedBackDialogFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Counts the checked button's position among the group's children, e.g. the third
            // button gives index 2, so the rating is 3. When the selection is cleared (id -1), no
            // view is found, indexOfChild gives -1 and the rating becomes 0.
            fragment.resultType = group.indexOfChild(group.findViewById(checkedId)) + 1;
        }
    }

    /** Hands the text and the rating to the host and closes. */
    static class ConfirmClickListener implements View.OnClickListener {
        final EvaluateFeedBackDialogFragment fragment;

        ConfirmClickListener(EvaluateFeedBackDialogFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            if (fragment.listener != null) {
                // The text is sent as typed, untrimmed and possibly empty.
                fragment.listener.confirmEvaluate(fragment.suggestEdit.getText().toString(), fragment.resultType);
            }
            fragment.dismiss();
        }
    }
}
