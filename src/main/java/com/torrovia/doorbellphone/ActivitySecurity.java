/*
 * Gateway screen whose only state change keeps APP.securityActive true from onCreate to onDestroy,
 * marking that an instance exists. Its back button finishes it.
 */
package com.torrovia.doorbellphone;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.http.Logger;
import com.torrovia.smarthouse.R;

public class ActivitySecurity extends BaseActivity implements View.OnClickListener {

	private final String TAG = ActivitySecurity.class.getSimpleName();
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate( savedInstanceState );

		setContentView(R.layout.activity_security);

		APP.securityActive = true;
		Button exitBtn = (Button) findViewById(R.id.btn_back);
		exitBtn.setVisibility(View.VISIBLE);
		exitBtn.setOnClickListener(this);
		TextView titleText = (TextView) findViewById(R.id.tv_title);
		titleText.setText(R.string.smart_gateway);
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.e(TAG,"onDestroy");
        // Cleared on destroy, not on pause, so the flag stays true while the screen is in the
        // background.
        APP.securityActive = false;
    }
}
