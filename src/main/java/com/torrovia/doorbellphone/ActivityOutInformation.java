/*
 * Shows a name field that starts read-only and wires an edit button, a check box and the
 * right-hand menu button to separate listener objects, each given this activity. The views are
 * kept in package-visible fields.
 */
package com.torrovia.doorbellphone;

import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.torrovia.smarthouse.R;

public class ActivityOutInformation extends BaseActivity {

	EditText nameEdit;
	Button editButton;

	Button rightMenuButton;
	
	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_are_information);

		nameEdit = (EditText) findViewById(R.id.edit_name);
		nameEdit.setEnabled(false);

		editButton = (Button) findViewById(R.id.but_edit);
		editButton.setOnClickListener(new EditNameClickListener(this));

		CheckBox checkBox = (CheckBox) findViewById(R.id.checkBox1);

		checkBox.setOnCheckedChangeListener(new OutInfoCheckedChangeListener(this));


		rightMenuButton = (Button) findViewById(R.id.but_menu_right);
		rightMenuButton.setOnClickListener(new MenuRightClickListener(this));
	}
	
}
