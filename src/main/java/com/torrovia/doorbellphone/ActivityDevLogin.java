/*
 * Single-field screen that takes a device code limited to ASCII letters and digits and returns it
 * to the caller as the "code" extra with RESULT_OK. If the entry is empty after trimming, a tap on
 * the button only shows a toast and leaves the screen open.
 */
package com.torrovia.doorbellphone;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.text.method.DigitsKeyListener;
import android.widget.EditText;
import android.widget.TextView;

import com.torrovia.doorbellphone.diywidget.ActionProcessButton;
import com.torrovia.doorbellphone.util.ToastUtils2;
import com.torrovia.smarthouse.R;

public class ActivityDevLogin extends BaseActivity {
    EditText inputEdit;

    ActionProcessButton changeButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dev_login);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.gateway_login);
        inputEdit = (EditText)findViewById(R.id.et_activitydevlogin_input_num);
        // The key listener accepts only the 62 ASCII letters and digits listed.
        inputEdit.setKeyListener(DigitsKeyListener.getInstance("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"));
        changeButton = findViewById(R.id.but_change);

        changeButton.setOnClickListener(new DevLoginClickListener(this));
    }

    /** The typed device number goes back to the gateway page, which binds it (ActivityBandDevice). */
    static class DevLoginClickListener implements View.OnClickListener {
        final ActivityDevLogin activity;

        DevLoginClickListener(ActivityDevLogin activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            String code = activity.inputEdit.getText().toString().trim();
            // The text is trimmed before this check, so spaces alone count as empty.
            if (TextUtils.isEmpty(code)) {
                ToastUtils2.showToast(activity.getString(R.string.input_complete));
                return;
            }
            // The result is set before finish so that it reaches the calling activity.
            activity.setResult(RESULT_OK, new Intent().putExtra("code", code));
            activity.finish();
        }
    }
}
