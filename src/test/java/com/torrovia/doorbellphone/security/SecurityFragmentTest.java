/*
 * Runs ActivitySecurity against an AppWebServer prepared by GatewayHost, once with the phone bound
 * and once unbound. The bound test waits until the host holds this phone's mark and the eye icon
 * matches the zone states. It then sends each mode button's command through the keypad popup and
 * checks the zone states the host keeps. The unbound test follows both ways to ActivityBandDevice,
 * through ActivityDevLogin's result and through the QR scanner's result, and passes each result
 * back to the gateway activity by hand with receiveResult.
 */
package com.torrovia.doorbellphone.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garleno.zzwcamera.scan.CaptureActivity;
import com.torrovia.doorbellphone.ActivityBandDevice;
import com.torrovia.doorbellphone.ActivityDevLogin;
import com.torrovia.doorbellphone.ActivitySecurity;
import com.torrovia.doorbellphone.util.AppUtils;
import com.torrovia.smarthouse.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Method;

import standin.AppWebServer;

/**
 * The gateway tab of the smart-device page (ActivitySecurity with SecurityFragment): the
 * host's state, arm / stay / disarm with the operation password (a wrong one is refused), and the
 * two ways to bind a gateway: device login and QR code.
 */
@RunWith(RobolectricTestRunner.class)
public class SecurityFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each test starts its own host, and tearDown stops it and clears the preferences GatewayHost
     * lists.
     */
    private AppWebServer host;
    /**
     * Kept in a field so tearDown can take the activity through pause, stop and destroy even when
     * a test fails partway.
     */
    private ActivityController<ActivitySecurity> controller;

    @After
    public void tearDown() {
        // The null check covers a test that failed before the activity was built.
        if (controller != null) controller.pause().stop().destroy();
        GatewayHost.stop(host);
    }

    /**
     * Reads the resource id the eye ImageView's drawable was created from, which the tests compare
     * with R.drawable.eye and R.drawable.eye_close.
     */
    private int eye(ActivitySecurity activity) {
        return shadowOf(((ImageView) activity.findViewById(R.id.img_eye)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Checks zones 1 to 4 in turn and stops at the first mismatch, so it is true only when all
     * four report the given state string.
     */
    private boolean zonesAre(String state) {
        for (int z = 1; z <= 4; z++) if (!state.equals(host.zoneState(String.valueOf(z)))) return false;
        return true;
    }

    @Test
    public void hostStateAndArmStayDisarmWithTheOperationPassword() throws Exception {
        host = GatewayHost.start(true);
        controller = Robolectric.buildActivity(ActivitySecurity.class).setup();
        ActivitySecurity activity = controller.get();
        // bound: this phone registers its mark, the state shows (all zones disarmed: closed eye)
        GatewayHost.waitFor(() -> host.marks().contains(AppUtils.ReadSharedPerference("app", "mark"))
                && eye(activity) == R.drawable.eye_close);
        // A bound phone sees the status panel and not the add-device panel; the unbound test waits
        // for the opposite.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lv_dev_status).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.lv_add_dev).getVisibility());

        activity.findViewById(R.id.but_bufan).performClick();
        GatewayHost.keypad("000000"); // wrong password: refused, the panel goes back to the host's state
        // "alert" in the method log shows the refused command still reached the host, and the
        // zones keep the "2" they started with.
        GatewayHost.waitFor(() -> host.methods.contains("alert") && eye(activity) == R.drawable.eye_close);
        assertTrue(zonesAre("2"));

        activity.findViewById(R.id.but_liushou).performClick();
        // Each mode uses the host's current main password. Traced: but_liushou gives "3",
        // but_bufan gives "1" with the open eye, and but_chefan gives "2" with the closed eye.
        GatewayHost.keypad(host.mainPassword());
        GatewayHost.waitFor(() -> zonesAre("3"));
        activity.findViewById(R.id.but_bufan).performClick();
        GatewayHost.keypad(host.mainPassword());
        GatewayHost.waitFor(() -> zonesAre("1") && eye(activity) == R.drawable.eye);
        activity.findViewById(R.id.but_chefan).performClick();
        GatewayHost.keypad(host.mainPassword());
        GatewayHost.waitFor(() -> zonesAre("2") && eye(activity) == R.drawable.eye_close);
        // the chosen mode's button is white, the others the theme colour
        assertEquals(-1, ((TextView) activity.findViewById(R.id.but_chefan)).getCurrentTextColor());
        assertEquals(activity.getResources().getColor(R.color.color_theme_blue),
                ((TextView) activity.findViewById(R.id.but_bufan)).getCurrentTextColor());
    }

    @Test
    public void deviceLoginAndQrCodeOpenTheBindingPage() throws Exception {
        host = GatewayHost.start(false);
        controller = Robolectric.buildActivity(ActivitySecurity.class).setup();
        ActivitySecurity activity = controller.get();
        ShadowActivity shadow = shadowOf(activity);
        // Unbound, the fragment shows the add-device panel, which holds both entries clicked
        // below.
        GatewayHost.waitFor(() -> activity.findViewById(R.id.lv_add_dev).getVisibility() == View.VISIBLE);

        // device login: the typed number comes back and opens the binding page
        activity.findViewById(R.id.tv_fragmentsecutiry_zhanghao).performClick();
        // getNextStartedActivityForResult takes the recorded start off the queue, so each call
        // sees the next start in order.
        Intent login = shadow.getNextStartedActivityForResult().intent;
        assertEquals(ActivityDevLogin.class.getName(), login.getComponent().getClassName());
        ActivityDevLogin devLogin = Robolectric.buildActivity(ActivityDevLogin.class, login).setup().get();
        ((EditText) devLogin.findViewById(R.id.et_activitydevlogin_input_num)).setText("AJB20240001");
        devLogin.findViewById(R.id.but_change).performClick();
        assertTrue(devLogin.isFinishing());
        // receiveResult hands ActivityDevLogin's result intent to the gateway activity, which then
        // starts ActivityBandDevice with the typed number.
        shadow.receiveResult(login, Activity.RESULT_OK, shadowOf(devLogin).getResultIntent());
        Intent band = shadow.getNextStartedActivity();
        assertEquals(ActivityBandDevice.class.getName(), band.getComponent().getClassName());
        assertEquals("AJB20240001", band.getStringExtra("code"));
        // A default of true makes the check fail when the extra is missing, not only when it is
        // true; the QR check below uses false for the same reason.
        assertEquals(false, band.getBooleanExtra("isQR", true));

        // QR code: with the camera allowed the scanner opens; its code opens the binding page
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The camera permission is granted first, so this click starts the scanner.
        activity.findViewById(R.id.tv_fragmentsecutiry_saoma).performClick();
        Intent scan = shadow.getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, scan).create().get();
        // Only create() has run on the scanner, and setCallingActivity sets the gateway activity
        // as its caller.
        shadowOf(scanner).setCallingActivity(activity.getComponentName());
        // handleDecode is private, so reflection calls it with the code text as if a scan had
        // decoded it, and the scanner sets an OK result.
        Method decode = CaptureActivity.class.getDeclaredMethod("handleDecode", String.class);
        decode.setAccessible(true);
        decode.invoke(scanner, "A1B2C3D4E5F6");
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        shadow.receiveResult(scan, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
        band = shadow.getNextStartedActivity();
        assertEquals("A1B2C3D4E5F6", band.getStringExtra("code"));
        assertTrue(band.getBooleanExtra("isQR", false));
    }
}
