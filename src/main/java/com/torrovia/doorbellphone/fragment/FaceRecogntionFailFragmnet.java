/*
 * Shows the screen for a failed face entry and hands a click on its change button to the host
 * activity.
 */
package com.torrovia.doorbellphone.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrovia.doorbellphone.R;

public class FaceRecogntionFailFragmnet extends BaseFragment {
    EnteringExitListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement EnteringExitListener; if it does not, attaching
            // fails with a ClassCastException naming the context.
            listener = (EnteringExitListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement FaceRecogntionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_face_recogntion_fail, container,false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The change button reports through onEnteringFailListener on the listener captured in
        // onAttach, which runs before this method.
        view.findViewById(R.id.btn_change).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onEnteringFailListener();
            }
        });
    }
}
