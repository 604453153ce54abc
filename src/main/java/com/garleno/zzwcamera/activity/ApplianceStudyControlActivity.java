/*
 * Hosts one appliance-control fragment chosen by appliance type. It copies the launching intent's
 * extras into fragment arguments and places the fragment in this screen's container.
 */
package com.garleno.zzwcamera.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.garleno.zzwcamear.R;
import com.garleno.zzwcamera.fragment.appliance_fragment.AbsHomeApplicanceFragment;
import com.garleno.zzwteccamera.model.ApplianceFragmentFactory;

public class ApplianceStudyControlActivity extends BaseActivity {
    private void initView() {
        // Defaults to -1 when the extra is absent; the factory alone decides which fragment that
        // yields.
        int appliancetype = getIntent().getIntExtra("appliancetype", -1);
        final String appliance_id = getIntent().getStringExtra("applianceId");
        final String ipc_id = getIntent().getStringExtra("ipcId");
        final String sensor_serial_number = getIntent().getStringExtra("sensorSerialNumber");
        final String sensor_id = getIntent().getStringExtra("sensorId");
        final String controlapplianace = getIntent().getStringExtra("control_home_appliace");
        AbsHomeApplicanceFragment fragment = ApplianceFragmentFactory.creatFragment(appliancetype);
        Bundle args = new Bundle();
        // The extras are passed on under different key names than the intent uses, e.g.
        // applianceId becomes appliance_id and sensorSerialNumber becomes sensor_serial_number.
        // control_home_appliace keeps its name, and the type is repeated as an int.
        args.putString("appliance_id", appliance_id);
        args.putString("ipc_id", ipc_id);
        args.putString("sensor_serial_number", sensor_serial_number);
        args.putString("sensor_id", sensor_id);
        args.putString("control_home_appliace", controlapplianace);
        args.putInt("appliancetype", appliancetype);
        fragment.setArguments(args);
        if (fragment != null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            // replace removes any fragment already in the container before adding this one.
            transaction.replace(R.id.fl_appliancestudycontryactivity, fragment);
            transaction.commit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appliance_study_control);
        // Runs after setContentView so the container view fl_appliancestudycontryactivity is part
        // of the layout.
        initView();
    }
}
