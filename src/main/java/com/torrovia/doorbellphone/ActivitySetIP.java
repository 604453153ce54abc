/*
 * Lets the user pick the gateway address: either the built-in APP.defaultIp or a typed one, stored
 * under the "default_ip" preference. onCreate adds two radio buttons in code and checks one to
 * match the stored value. It attaches IpModeCheckedListener only after that, so setting the
 * initial state never writes the preference. Picking the default radio saves at once and hides the
 * save button. Picking manual shows the button, and onClick then stores whatever the edit field
 * holds.
 */
package com.torrovia.doorbellphone;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.torrovia.doorbellphone.diywidget.ActionProcessButton;
import com.torrovia.doorbellphone.diywidget.FloatLabel;
import com.torrovia.smarthouse.R;

public class ActivitySetIP extends BaseActivity implements View.OnClickListener {
    ActionProcessButton saveButton;
    FloatLabel ipEdit;
    RadioButton defaultRadio, manualRadio;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.but_save:
                saveAppPreference("default_ip", ipEdit.getEditText().getText().toString());
                Toast.makeText(this, R.string.switch_ip_success, Toast.LENGTH_LONG).show();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dev_ip);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.set_gateway);

        ipEdit = (FloatLabel) findViewById(R.id.edit_ip);
        saveButton = (ActionProcessButton) findViewById(R.id.but_save);
        saveButton.setOnClickListener(this);

        RadioGroup group = (RadioGroup) this.findViewById(R.id.radioGroup1);
        // The buttons have no ids of their own. RadioGroup gives each added child a generated id,
        // which is what the listener later compares with checkedId.
        defaultRadio = new RadioButton(this);
        defaultRadio.setText(APP.defaultIp);
        group.addView(defaultRadio);

        manualRadio = new RadioButton(this);
        manualRadio.setText(R.string.manual_set_ip);
        group.addView(manualRadio);

        String ip = getAppPreference("default_ip");

        // Any stored value other than the exact default string, such as an earlier manual entry,
        // opens in manual mode with the value filled in and save visible.
        if (ip.equals(APP.defaultIp))
            defaultRadio.setChecked(true);
        else {
            manualRadio.setChecked(true);
            ipEdit.getEditText().setText(ip);
            saveButton.setVisibility(View.VISIBLE);
        }
        // Attached after the initial setChecked so that restoring the state fires no callback and
        // saves nothing.
        group.setOnCheckedChangeListener(new IpModeCheckedListener(this));
    }

    /** The default server is taken at once; a manual address is typed and saved with the button. */
    static final class IpModeCheckedListener implements RadioGroup.OnCheckedChangeListener {
        private final ActivitySetIP activity;

        IpModeCheckedListener(ActivitySetIP activity) {
            this.activity = activity;
        }

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Only the default radio's id is tested, so any other id counts as manual. Switching
            // to manual leaves the stored address unchanged until save is pressed.
            if (checkedId == activity.defaultRadio.getId()) {
                activity.saveAppPreference("default_ip", APP.defaultIp);
                activity.saveButton.setVisibility(View.GONE);
            } else {
                activity.saveButton.setVisibility(View.VISIBLE);
            }
        }
    }
}
