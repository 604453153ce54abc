/*
 * Checks two screens that need no server: ActivityAreInformation, opened with a zone name in its
 * "name" extra, and CheckCallPermissionActivity. The zone screen starts with the name shown and
 * the edit button hidden. Pressing the right menu button disables the field and shows the edit
 * button, and pressing edit enables the field again and labels the menu button with the OK text.
 * The notice text is found by position, so the assertion depends on the message TextView being the
 * first child of its layout.
 */
package com.torrovia.doorbellphone.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torrovia.doorbellphone.APP;
import com.torrovia.doorbellphone.ActivityAreInformation;
import com.torrovia.doorbellphone.CheckCallPermissionActivity;
import com.torrovia.smarthouse.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The zone name screen locks and unlocks its name; CheckCallPermissionActivity shows its notice. */
@RunWith(RobolectricTestRunner.class)
public class GatewayNameScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void zoneNameIsLockedAndEditableAgainAndThePermissionNoticeShows() {
        APP.init(app);
        Intent intent = new Intent(app, ActivityAreInformation.class);
        intent.putExtra("name", "Zone 1 hall");
        ActivityAreInformation area = Robolectric.buildActivity(ActivityAreInformation.class, intent).setup().get();
        EditText name = area.findViewById(R.id.edit_name);
        Button menu = area.findViewById(R.id.but_menu_right);
        View edit = area.findViewById(R.id.but_edit);
        assertEquals("Zone 1 hall", name.getText().toString());
        assertEquals(View.GONE, edit.getVisibility());
        menu.performClick();
        assertFalse(name.isEnabled());
        assertEquals(View.VISIBLE, edit.getVisibility());
        edit.performClick();
        assertTrue(name.isEnabled());
        assertEquals(area.getString(R.string.button_ok), menu.getText().toString());

        CheckCallPermissionActivity notice = Robolectric.buildActivity(CheckCallPermissionActivity.class).setup().get();
        // The content frame holds the inflated layout as its child 0, and the message TextView is
        // taken as that layout's child 0.
        ViewGroup root = (ViewGroup) ((ViewGroup) notice.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(notice.getString(R.string.please_open_call_permission), ((TextView) root.getChildAt(0)).getText().toString());
    }
}
