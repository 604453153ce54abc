/*
 * Shows a full-width dialog at the top of the screen for editing the user's display name. The
 * field starts with the "name" value from the "app" shared preferences, and a text watcher removes
 * the character just typed and shows a toast when the size check fails. Confirm sends the trimmed
 * name with the stored token to nHttpClient.updateUserName. Only on success does it write the name
 * back to preferences, dismiss the dialog and finish the host activity; a failed request leaves
 * everything open.
 */
package com.torrovia.doorbellphone.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.torrovia.doorbellphone.R;
import com.torrovia.doorbellphone.diywidget.AppMsg;
import com.torrovia.doorbellphone.diywidget.FloatLabel;
import com.torrovia.doorbellphone.diywidget.myEditText;
import com.torrovia.doorbellphone.net.NHttpResponseHandlerCallBack;
import com.torrovia.doorbellphone.net.api.nHttpClient;
import com.torrovia.doorbellphone.util.AppUtils;
import com.garleno.zzwcamera.iface.ResponseCallBcak;
import com.garleno.zzwcamera.net.body.response.CommonBean;

import java.io.UnsupportedEncodingException;

public class ChangeNameFragment extends DialogFragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title bar is removed before the content view is returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.TOP;
        window.setAttributes(wl);

        // Inflated with no parent, so the dialog supplies the layout parameters.
        View v = inflater.inflate(R.layout.dialog_change_name, null);
        final FloatLabel label = (FloatLabel) v.findViewById(R.id.float_name);
        nameEdit = label.getEditText();
        nameEdit.setText(AppUtils.ReadSharedPerference("app", "name"));
        nameEdit.setTextWatchListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Saves the text as it was before this edit, for the byte check in
                // afterTextChanged.
                lastText = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                 selectionStart = nameEdit.getSelectionStart();
                 selectionEnd = nameEdit.getSelectionEnd();
                try {
                    // the name may take at most 24 bytes in UTF-8
                    if (lastText.toString().getBytes("UTF-8").length > 24) {
                        Toast.makeText(getActivity(), R.string.name_beyon, Toast.LENGTH_SHORT).show();
                        // Deletes the range from one character before the cursor to the selection
                        // end, which removes the character just entered.
                        s.delete(selectionStart - 1, selectionEnd);
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            }
        });
        v.findViewById(R.id.confirm_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click can arrive after the fragment has left its activity, and getActivity
                // or getString would then fail.
                if (isAdded()) {
                    // An empty field shows a message and sends no request.
                    if (label.getTextLength() == 0) {
                        AppMsg.makeText(getActivity(), getString(R.string.name_is_null),
                                0).show();
                        return;
                    }
                    final String name = nameEdit.getText().toString().trim();

                    nHttpClient.updateUserName(AppUtils.ReadSharedPerference("app", "token"), name, new NHttpResponseHandlerCallBack(getActivity(), new ResponseCallBcak() {
                        @Override
                        public void success(CommonBean bean) {
                            // The response can arrive after detach, when getActivity returns null.
                            if (isAdded()) {
                                // The stored name changes only after the server accepts it.
                                AppUtils.SharedPerferencesCreat("app", "name", name);
                                dismiss();
                                // Finishes the host activity as well, so the whole name screen
                                // closes.
                                getActivity().finish();
                            }
                        }

                        @Override
                        public void faile() {

                        }
                    }));

                }

            }
        });
        return v;
    }

    /**
     * The cursor range read after each edit, which gives the range to delete.
     */
    int selectionStart,selectionEnd;
    /**
     * The text before the latest edit, set in beforeTextChanged.
     */
    CharSequence lastText;
    myEditText nameEdit;

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().
                getDefaultDisplay().getMetrics(dm);
        // Keeps the window's current height and widens it to the full screen width; this is done
        // in onStart, when the dialog window exists.
        int height = getDialog().getWindow().getAttributes().height;
        getDialog().getWindow().setLayout(dm.widthPixels, height);

    }
}
