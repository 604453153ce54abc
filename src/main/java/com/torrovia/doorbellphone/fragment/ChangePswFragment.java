/*
 * Shows a full-width dialog at the bottom of the screen for changing a six-digit numeric password.
 * All three fields take numeric password input capped at six characters. Confirm checks, in order,
 * that all three are filled, that the new and confirmation entries match, and that both are
 * exactly six long. It then passes the old and new values through AppUtils.xteaEncrypt and sends
 * them with the stored token to nHttpClient.updatePsw. The host must implement BackListener, which
 * onAttach enforces, and receives the new password on success.
 */
package com.torrovia.doorbellphone.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.InputFilter;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torrovia.doorbellphone.R;
import com.torrovia.doorbellphone.diywidget.AppMsg;
import com.torrovia.doorbellphone.net.NHttpResponseHandlerCallBack;
import com.torrovia.doorbellphone.net.api.nHttpClient;
import com.torrovia.doorbellphone.util.AppUtils;
import com.torrovia.net.callback.BackListener;
import com.garleno.zzwcamera.iface.ResponseCallBcak;
import com.garleno.zzwcamera.net.body.response.CommonBean;

public class ChangePswFragment extends DialogFragment implements View.OnClickListener {
    private EditText oldPsw;
    EditText newPsw;
    private EditText confirmPsw;
    Button confirmButton;
    private TextView titleText;

    /**
     * Set in onAttach from the host context; called only when the server reports success.
     */
    BackListener backListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement BackListener fails here on attach, with the context
            // named in the message.
            backListener = (BackListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + "must implement backListener");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_button:
                String oldPswText = oldPsw.getText().toString();
                String newPswText = newPsw.getText().toString();
                String confirmText = confirmPsw.getText().toString();
                AppMsg msg;
                // A missing field shows a centered message and keeps the button enabled.
                if (oldPswText.equals("") || newPswText.equals("") || confirmText.equals("")) {
                    msg = AppMsg.makeText(getActivity(), getString(R.string.psw_is_null), 0).
                            setLayoutGravity(Gravity.CENTER);
                    msg.show();
                    confirmButton.setEnabled(true);
                } else {
                    if (newPswText.equals(confirmText)) {
                        String token = AppUtils.ReadSharedPerference("app", "token");
                        // Disabled before the length check; each branch after this, including both
                        // server callbacks, enables it again.
                        confirmButton.setEnabled(false);
                        // The LengthFilter caps input at six, so this check only catches shorter
                        // entries. For example, "12345" typed in both fields matches but has
                        // length 5, so a message is shown and nothing is sent.
                        if (newPswText.length() != 6 || confirmText.length() != 6) {
                            msg = AppMsg.makeText(getActivity(), getString(R.string.input_not_null), 0);
                            msg.show();
                            confirmButton.setEnabled(true);
                        } else {
                            // Both the old and the new password go through AppUtils.xteaEncrypt
                            // before sending, and the response handler is built on the activity,
                            // not on this dialog.
                            nHttpClient.updatePsw(token, "2", AppUtils.xteaEncrypt(oldPswText), AppUtils.xteaEncrypt(newPswText), new NHttpResponseHandlerCallBack(getActivity(), new ResponseCallBcak() {
                                @Override
                                public void success(CommonBean bean) {
                                    confirmButton.setEnabled(true);
                                    if (backListener != null) {
                                        // Passes the plain text of the new field to the host, read
                                        // at the time the response arrives.
                                        backListener.success(newPsw.getText().toString());
                                    }
                                }

                                @Override
                                public void faile() {
                                    confirmButton.setEnabled(true);
                                }
                            }));
                            // Closes once the request has started, so server callbacks arrive
                            // after the dialog has closed. A failed check keeps the input.
                            dismiss();
                        }

                    } else {
                        // Mismatched new and confirmation entries show a centered message and send
                        // nothing.
                        msg = AppMsg.makeText(getActivity(), getString(R.string.pass_not_same), 0).
                                setLayoutGravity(Gravity.CENTER);
                        msg.show();
                        confirmButton.setEnabled(true);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_change_psw, null);
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().
                getDefaultDisplay().getMetrics(dm);
        // Keeps the current height and sets the width to the full screen width.
        int height = getDialog().getWindow().getAttributes().height;
        getDialog().getWindow().setLayout(dm.widthPixels, height);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // Places the dialog window at the bottom of the screen.
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);
        titleText = (TextView) view.findViewById(R.id.title_tv);
        titleText.setText(R.string.mofify_psw);
        confirmButton = (Button) view.findViewById(R.id.confirm_button);
        confirmButton.setOnClickListener(this);
        oldPsw = (EditText) view.findViewById(R.id.old_psw);
        newPsw = (EditText) view.findViewById(R.id.new_psw);
        confirmPsw = (EditText) view.findViewById(R.id.confirm_psw);
        // setFilters replaces any filters set in the layout, so six characters is the only length
        // limit on these fields.
        newPsw.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        newPsw.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        confirmPsw.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        confirmPsw.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        oldPsw.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        oldPsw.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
    }
}
