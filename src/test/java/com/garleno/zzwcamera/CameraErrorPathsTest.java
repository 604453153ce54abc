/*
 * Checks three failure paths: a sign-in with a wrong password, adding a camera that is already
 * bound to the address, and a Wi-Fi change with a wrong password. Each sets up through
 * CameraTestSupport, then checks what the screen shows and that the cloud state stayed as seeded.
 */
package com.garleno.zzwcamera;

import static com.garleno.zzwcamera.CameraTestSupport.*;
import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.garleno.zzwcamear.R;
import com.garleno.zzwcamera.activity.ActivityAddCamere;
import com.garleno.zzwcamera.activity.ActivityMain;
import com.garleno.zzwcamera.activity.ActivityWificonfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.CameraBackend;
import standin.CameraCloud;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CameraErrorPathsTest {

    @Test
    public void aWrongPasswordEndsTheCameraHome() {
        appPrefs(CameraCloud.ADDRESS_NAME, "1");
        ActivityController<ActivityMain> c = Robolectric.buildActivity(ActivityMain.class,
                mainIntent(CameraCloud.MOBILE, "not-the-password", "")).setup();
        // The failed sign-in shows an alert and registers no push listener with the cloud;
        // confirming the alert leads to the screen finishing.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(CameraCloud.hasPushListener());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs whatever the click queued on the main looper before isFinishing is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(c.get().isFinishing());
    }

    @Test
    public void aCameraBoundToAnAddressCannotBeAddedAgain() {
        appPrefs(CameraCloud.ADDRESS_NAME, "1");
        CameraBackend.start();
        CameraBackend.reset();
        signIn();
        Intent add = new Intent(RuntimeEnvironment.getApplication(), ActivityAddCamere.class);
        // The extras the scanner would set, built by hand with the id of the camera the seeded
        // address already holds.
        add.putExtra("isvalue", true);
        add.putExtra("id", "01" + CameraCloud.CAMERA);
        add.putExtra("addressID", CameraCloud.ADDRESS_ID);
        ActivityAddCamere a = Robolectric.buildActivity(ActivityAddCamere.class, add).setup().get();
        ((EditText) a.findViewById(R.id.edit_input_name)).setText("Again");
        a.findViewById(R.id.but_connect).performClick();
        await(() -> a.getString(R.string.device_banded).equals(ShadowToast.getTextOfLatestToast()));
        // An unchanged name and a screen still open show the refused bind changed nothing.
        assertEquals("Front door", CameraCloud.camera(CameraCloud.CAMERA).name);
        assertFalse(a.isFinishing());
    }

    @Test
    public void aWrongWifiPasswordLeavesTheCameraOnItsNetwork() {
        ActivityWificonfig w = changeWifiOfOnlineCamera("wrong-pass");
        assertEquals(w.getString(R.string.configuration_wifi_fail), ShadowToast.getTextOfLatestToast());
        // The camera stays on HomeNet, and the failure toast is the latest one shown.
        assertEquals("HomeNet", CameraCloud.wifiOf(CameraCloud.CAMERA));
    }
}
