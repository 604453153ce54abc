package com.torrovia.doorbellphone;

import android.os.Bundle;
import android.text.method.DigitsKeyListener;
import android.widget.EditText;
import android.widget.TextView;

import com.torrovia.doorbellphone.diywidget.ActionProcessButton;
import com.torrovia.smarthouse.R;

/**
 * Gateway login screen. Taps on the change button go to DevLoginClickListener.
 */
public class ActivityDevLogin extends BaseActivity {
    EditText inputEdit;

    ActionProcessButton changeButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dev_login);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.gateway_login);
        inputEdit = (EditText)findViewById(R.id.et_activitydevlogin_input_num);
        // Only ASCII letters and digits can be typed, so spaces and punctuation are rejected.
        inputEdit.setKeyListener(DigitsKeyListener.getInstance("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"));
        changeButton = findViewById(R.id.but_change);

        changeButton.setOnClickListener(new DevLoginClickListener(this));
    }
}
