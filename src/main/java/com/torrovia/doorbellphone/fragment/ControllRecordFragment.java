/*
 * Shows the alarm record view for control records, selected through setRecordType(true).
 */
package com.torrovia.doorbellphone.fragment;

import android.os.Bundle;

public class ControllRecordFragment extends AlarmRecordFragment {
	public ControllRecordFragment() {
		Bundle b = new Bundle();
		// Gives the fragment an empty argument bundle from construction.
		setArguments(b);
		setRecordType(true);
	}
}
