/*
 * Shows the name from the intent's "name" extra in an edit box and switches between two button
 * states. Tapping the right menu button hides it, disables the box and shows the edit button.
 * Tapping the edit button brings the menu button back labelled with the OK string, enables the box
 * and hides the edit button.
 */
package com.torrovia.doorbellphone;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.torrovia.smarthouse.R;

public class ActivityAreInformation extends BaseActivity implements View.OnClickListener {
    /**
     * 右侧菜单按钮
     */
    private Button menuRightButton;
    /**
     * 显示名称的文本框
     */
    private EditText nameInput;
    private Button editButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_output_information);
        Intent intent = getIntent();
        String name = intent.getStringExtra("name");
        menuRightButton = (Button) findViewById(R.id.but_menu_right);
        menuRightButton.setVisibility(View.VISIBLE);
        menuRightButton.setOnClickListener(this);
        nameInput = (EditText) findViewById(R.id.edit_name);
        nameInput.setText(name);
        editButton = (Button) findViewById(R.id.but_edit);
        editButton.setOnClickListener(this);
        // The edit button starts hidden, so the right menu button is the first action offered.
        editButton.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.but_menu_right:
                menuRightButton.setVisibility(View.GONE);
                nameInput.setEnabled(false);
                editButton.setVisibility(View.VISIBLE);
                break;
            case R.id.but_edit:
                menuRightButton.setVisibility(View.VISIBLE);
                nameInput.setEnabled(true);
                menuRightButton.setText(R.string.button_ok);
                editButton.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }
}
