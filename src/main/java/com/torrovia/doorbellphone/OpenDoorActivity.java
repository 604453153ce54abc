/*
 * Shows the stored door password and lets the user change it: the change button starts
 * UpdateOpenDoorPsw for a result, and a reply carrying result code 118 replaces the displayed text
 * with its newPsw extra. Back just closes the screen, and each resume and pause pairs analytics
 * page start and end events.
 */
package com.torrovia.doorbellphone;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torrovia.doorbellphone.util.Analytics;
import com.torrovia.smarthouse.R;

/**
 * Open-door password page (from SmartDoorActivity and AcitvityMyHouse): shows the door password
 * kept in pref "openpsw"; "change" opens UpdateOpenDoorPsw, whose result 118 carries the new one.
 */
public class OpenDoorActivity extends BaseActivity implements View.OnClickListener {
    static final int REQUEST_UPDATE_PSW = 118;
    private TextView passwordText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_door);
        TextView titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setText(R.string.open_door_psw);
        Button backButton = (Button) findViewById(R.id.btn_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        passwordText = (TextView) findViewById(R.id.tv_activityopendoor_psw);
        findViewById(R.id.btn_activityopendoor_update).setOnClickListener(this);
        String openPsw = getAppPreference("openpsw");
        // The stored value "none" is shown as an empty field rather than as text.
        passwordText.setText("none".equals(openPsw) ? "" : openPsw);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            finish();
        } else if (id == R.id.btn_activityopendoor_update) {
            startActivityForResult(new Intent(this, UpdateOpenDoorPsw.class), REQUEST_UPDATE_PSW);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request and the result code must be 118 and data must be present; any other
        // outcome, such as backing out, leaves the shown password unchanged. Only the screen is
        // updated here, not the preference.
        if (requestCode == REQUEST_UPDATE_PSW && resultCode == 118 && data != null) {
            passwordText.setText(data.getStringExtra("newPsw"));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.onResume(this);
        // The page name opened here is closed in onPause, so the two calls must stay paired.
        Analytics.onPageStart("page_index_DM_open_pwd");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Analytics.onPause(this);
        Analytics.onPageEnd("page_index_DM_open_pwd");
    }
}
