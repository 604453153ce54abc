/*
 * Shows the call-permission check layout when created; the activity keeps no state of its own and
 * handles no input.
 */
package com.torrovia.doorbellphone;

import android.app.Activity;
import android.os.Bundle;

import com.torrovia.smarthouse.R;

public class CheckCallPermissionActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_call_permission);
    }
}
