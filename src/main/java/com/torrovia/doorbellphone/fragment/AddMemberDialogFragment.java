/*
 * Shows a dialog with no title and a transparent background whose message comes from the
 * "member_tips" argument. Tapping its add_success view closes both the dialog and the activity
 * that hosts it.
 */
package com.torrovia.doorbellphone.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.torrovia.smarthouse.R;

public class AddMemberDialogFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // request a window without the title
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View   view = inflater.inflate(R.layout.fragment_addmemberdialog, container);
        TextView name=(TextView) view.findViewById(R.id.member_tips);
        // The creator must set arguments; without them getArguments() returns null and this line
        // throws.
        name.setText(getArguments().getString("member_tips"));
        // The listener keeps the fragment itself, so the click can still dismiss it and reach its
        // activity.
        view.findViewById(R.id.add_success).setOnClickListener(new AddMemberClickListener(this));
        return view;
    }

    static class AddMemberClickListener implements View.OnClickListener {
        final AddMemberDialogFragment fragment;

        AddMemberClickListener(AddMemberDialogFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            // The dialog is dismissed first and the host is finished second. The null check covers
            // a click that arrives after the fragment has been detached from its activity.
            fragment.dismiss();
            if (fragment.getActivity() != null) {
                fragment.getActivity().finish();
            }
        }
    }
}
