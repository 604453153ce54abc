/*
 * Runs a do-not-disturb settings screen in which a switch shows or hides two hour wheels. Picking
 * an hour on either wheel stores that hour string in startTime or stopTime, relabels its button,
 * and highlights that button while clearing the other one's highlight. onCreate wires the views
 * and listeners and then calls loadUncallSettings, which fills both fields before onClick can read
 * them. The OK button only shows a toast when an hour is still "none" or both hours are equal.
 */
package com.torrovia.doorbellphone;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torrovia.doorbellphone.diywidget.ShSwitchView;
import com.torrovia.doorbellphone.diywidget.SimpleSelectListener;
import com.torrovia.doorbellphone.diywidget.WheelView2;
import com.torrovia.doorbellphone.util.Analytics;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

public class ActivityUnCall extends BaseActivity implements View.OnClickListener, ShSwitchView.OnSwitchStateChangeListener {

	private LinearLayout timeLayout;
	private ShSwitchView disturbSwitch;
	Button startTimeButton;
	Button stopTimeButton;
	String startTime = null;
	String stopTime = null;
	private WheelView2 startWheel;
	private WheelView2 stopWheel;
	
	/**
	 * Both wheels share these 24 zero-padded hour labels, so a selected index from 0 to 23 equals
	 * its hour.
	 */
	private String[] hourOptions = new String[] { "00", "01", "02", "03", "04",
			"05", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15",
			"16", "17", "18", "19", "20", "21", "22", "23" };
	private Set<Integer> selectedHours = new HashSet<Integer>();

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_button:
			finish();
			break;
		case R.id.button_ok:
			// Needs both fields to be non-null, which loadUncallSettings ensures by filling them
			// in onCreate; "none" marks an hour that has not been picked.
			if (startTime.equals("none") || stopTime.equals("none")) {
				Toast.makeText(this, R.string.to_timetoast2, Toast.LENGTH_SHORT).show();
			} else if (startTime.equals(stopTime)){
				Toast.makeText(this, R.string.to_timetoast3, Toast.LENGTH_SHORT).show();
			}
			
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notcall);
		
		TextView titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText(R.string.nocall_title);
		
		final Button backButton = (Button) findViewById(R.id.title_left_button);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		
		View okButton = findViewById(R.id.button_ok);
		okButton.setOnClickListener(this);
		
		timeLayout = (LinearLayout) findViewById(R.id.ll_time);

		disturbSwitch = (ShSwitchView) findViewById(R.id.sb_disturb);
		disturbSwitch.setOnSwitchStateChangeListener(this);
		
		startTimeButton = (Button) findViewById(R.id.bt_start);
		stopTimeButton = (Button) findViewById(R.id.bt_stop);

		// 初始化小时滚轮。
		startWheel = (WheelView2) findViewById(R.id.wl_start);
		startWheel.setItemNumber(3);
		startWheel.setData(Arrays.asList(hourOptions));
		startWheel.setOnSelectListener(new SimpleSelectListener() {
			@Override
			public void onSelected(int selectedIndex, String item) {
				super.onSelected(selectedIndex, item);
				// The stored value is the label string, not the index: picking index 7 stores
				// "07".
				startTime = item;
				// Highlights the start button and clears the stop button's highlight, so only the
				// wheel last used looks active.
				startTimeButton.setBackgroundColor(Color.parseColor("#6090de"));
				startTimeButton.setTextColor(Color.WHITE);
				stopTimeButton.setBackgroundColor(Color.WHITE);
				stopTimeButton.setTextColor(Color.parseColor("#6090de"));
				startTimeButton.setText(getString(R.string.to_start) + item + getString(R.string.to_hour));
			}
		});

		stopWheel = (WheelView2) findViewById(R.id.wl_stop);
		stopWheel.setItemNumber(3);
		stopWheel.setData(Arrays.asList(hourOptions));
		stopWheel.setOnSelectListener(new SimpleSelectListener() {
			@Override
			public void onSelected(int selectedIndex, String item) {
				super.onSelected(selectedIndex, item);
				stopTime = item;
				stopTimeButton.setBackgroundColor(Color.parseColor("#6090de"));
				stopTimeButton.setTextColor(Color.WHITE);
				startTimeButton.setBackgroundColor(Color.WHITE);
				startTimeButton.setTextColor(Color.parseColor("#6090de"));
				stopTimeButton.setText(getString(R.string.to_end) + item + getString(R.string.to_hour));
			}
		});
		
		loadUncallSettings();
	}
	
	private void loadUncallSettings() {
		startTime = getAppPreference("uncallStart");
		stopTime = getAppPreference("uncallStop");
		
		// Both values "none" means the feature is off, which is the same sentinel that
		// onSwitchStateChange writes when the switch is turned off.
		if (startTime.equals("none") && stopTime.equals("none")) {
			disturbSwitch.setOn(false);
		} else {
			disturbSwitch.setOn(true);
		
			Calendar btstart = Calendar.getInstance();
			// Reaching this branch requires both values to be numeric strings, because
			// Long.valueOf throws NumberFormatException otherwise, including when only one of them
			// is "none".
			btstart.setTimeInMillis(Long.valueOf(startTime));
			startTimeButton.setText(getString(R.string.to_start) + startTime + getString(R.string.to_hour));
			
			Calendar btstop = Calendar.getInstance();
			btstop.setTimeInMillis(Long.valueOf(stopTime));
			stopTimeButton.setText(getString(R.string.to_end) + stopTime + getString(R.string.to_hour));
			
		}


	}

	@Override
	public void onSwitchStateChange(boolean on) {
		// The analytics event is sent on every toggle, whether it turns the switch on or off.
		Analytics.onEvent(this, "btn_click_disturb");
		if (on) {
			timeLayout.setVisibility(View.VISIBLE);
			startTimeButton.setText(R.string.nocall_start);
			stopTimeButton.setText(R.string.nocall_start);
		} else {
			timeLayout.setVisibility(View.GONE);
			// Resetting both hours to "none" makes a later OK press show the first toast, and it
			// matches the off state that loadUncallSettings recognises.
			startTime = "none";
			stopTime = "none";
		}
	}

}
