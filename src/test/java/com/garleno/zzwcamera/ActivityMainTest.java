/*
 * Checks the main camera screen's tab bar, add button and no-network banner for the two house
 * types stored in the "app" preferences. open resets the cloud through appPrefs, grants the camera
 * permission the scanner needs, and starts ActivityMain with the seeded account's phone and
 * password and an empty address id. With house type "1" the add button opens the QR scanner for a
 * camera and the messages tab hides it; with "0" the button starts nothing and shows the
 * owner-only toast.
 */
package com.garleno.zzwcamera;

import static com.garleno.zzwcamera.CameraTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garleno.zzwcamear.R;
import com.garleno.zzwcamera.activity.ActivityMain;
import com.garleno.zzwcamera.scan.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.CameraCloud;

@RunWith(RobolectricTestRunner.class)
public class ActivityMainTest {

    private ActivityController<ActivityMain> open(String houseType) {
        appPrefs(CameraCloud.ADDRESS_NAME, houseType);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        return Robolectric.buildActivity(ActivityMain.class,
                mainIntent(CameraCloud.MOBILE, CameraCloud.PASSWORD, "")).setup();
    }

    @Test
    public void tabsScannerForTheOwnerAndNoNetworkBanner() {
        ActivityController<ActivityMain> c = open("1");
        ActivityMain main = c.get();
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.tabmain_indicator);
        // Three tabs are expected, and the third one's label must match the third entry of the tab
        // string array.
        assertEquals(3, tabs.getChildCount());
        String[] names = main.getResources().getStringArray(R.array.tab);
        assertEquals(names[2], ((TextView) tabs.getChildAt(2)).getText().toString());
        // the messages tab turns the pager and hides both add buttons
        tabs.getChildAt(2).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.btn_activitymain_add).getVisibility());
        tabs.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_activitymain_add).getVisibility());

        main.findViewById(R.id.btn_activitymain_add).performClick();
        Intent scan = shadowOf(main).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals("ipc", scan.getStringExtra("scanIpcOrSensor"));

        assertEquals(View.GONE, main.findViewById(R.id.tv_no_net).getVisibility());
        // Clearing the active network and sending the connectivity broadcast makes the screen's
        // receiver show tv_no_net; await runs the looper so the broadcast is delivered.
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await(() -> main.findViewById(R.id.tv_no_net).getVisibility() == View.VISIBLE);
        c.pause().stop().destroy();
    }

    @Test
    public void aResidentWhoIsNotTheOwnerCannotAddCameras() {
        ActivityController<ActivityMain> c = open("0");
        c.get().findViewById(R.id.btn_activitymain_add).performClick();
        // getNextStartedActivity returns null when nothing was started, which shows the click was
        // refused rather than routed to the scanner.
        assertNull(shadowOf(c.get()).getNextStartedActivity());
        assertEquals(c.get().getString(R.string.master_can_addcamera), ShadowToast.getTextOfLatestToast());
        c.pause().stop().destroy();
    }
}
