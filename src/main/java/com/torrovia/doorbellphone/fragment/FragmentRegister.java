/*
 * Shows a registration form for the phone number passed in the fragment arguments and checks its
 * input when the activate button is tapped. onCreateView inflates the layout, reads the number,
 * then wires the views. The button calls submit, which needs all three fields filled and both
 * passwords equal before it passes the number, password and code to onRegister.
 */
package com.torrovia.doorbellphone.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.torrovia.doorbellphone.R;
import com.torrovia.doorbellphone.diywidget.AppMsg;

public class FragmentRegister extends BaseFragment {

    private EditText passwordInput;
    private EditText confirmPasswordInput;
    private EditText codeInput;

    /**
     * Replaced in onCreateView before initViews copies it into the label.
     */
    private String phoneNumber = "-1";
    private String deviceId = "-1";

    private TextView phoneLabel;


    public FragmentRegister() {
        // Required empty public constructor
    }

    private void initViews(View v) {

        phoneLabel = (TextView) v.findViewById(R.id.phone_label);
        phoneLabel.setText(phoneNumber);

        passwordInput = (EditText) v.findViewById(R.id.password);
        confirmPasswordInput = (EditText) v.findViewById(R.id.confirm_password);
        codeInput = (EditText) v.findViewById(R.id.invite_code);

        v.findViewById(R.id.btn_activate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

    }

    protected void submit() {
        String password = passwordInput.getText().toString().trim();
        String confirmPassword = confirmPasswordInput.getText().toString().trim();
        String code = codeInput.getText().toString().trim();

        // Fields are trimmed first, so input of only spaces counts as empty and stops here with a
        // message.
        if (TextUtils.isEmpty(password)
                || TextUtils.isEmpty(confirmPassword) || TextUtils.isEmpty(code)) {
            AppMsg.makeText(getActivity(), "请输入完整信息", 2).show();
            return;
        }

        // Compared after trimming, so "abc " and "abc" match.
        if (password.equals(confirmPassword)) {
            onRegister(phoneNumber, password, code);
        } else {
            AppMsg.makeText(getActivity(), "两次输入密码不一致", 2).show();
        }
    }

    /**
     * Does nothing here; the invite code arrives as the third argument.
     */
    protected void onRegister(String phone, String password, String deviceid) {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fgr_register, container, false);
        // Must run before initViews, which puts this value into the label; the arguments need a
        // phoneNumber entry.
        phoneNumber = getArguments().getString("phoneNumber");
        initViews(view);
        return view;
    }


}
