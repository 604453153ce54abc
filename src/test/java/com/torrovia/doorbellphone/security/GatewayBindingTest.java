package com.torrovia.doorbellphone.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.torrovia.doorbellphone.ActivityBandDevice;
import com.torrovia.doorbellphone.ActivitySecurity;
import com.torrovia.doorbellphone.ActivitySecurityManager;
import com.torrovia.doorbellphone.DoorbellTestEnv;
import com.torrovia.doorbellphone.util.AppUtils;
import com.torrovia.smarthouse.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.AppWebServer;
import standin.BackendServer;

/**
 * ActivityBandDevice binds the gateway by its number and password (a wrong password is
 * refused) or by its QR code, registers this phone with the host and sets the gateway's password;
 * the gateway tab finds a house's gateway it did not keep; the main-box page (MainboxInfoFragment) unbinds it once its number is typed (a wrong one is refused).
 */
@RunWith(RobolectricTestRunner.class)
public class GatewayBindingTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private AppWebServer host;

    @After
    public void tearDown() {
        GatewayHost.stop(host);
    }

    private ActivityBandDevice band(String code, boolean qr) {
        Intent intent = new Intent(app, ActivityBandDevice.class).putExtra("code", code).putExtra("isQR", qr);
        return Robolectric.buildActivity(ActivityBandDevice.class, intent).setup().get();
    }

    @Test
    public void bindByNumberOrQrCodeSetThePasswordAndUnbind() throws Exception {
        host = GatewayHost.start(false);
        BackendServer server = DoorbellTestEnv.init();
        ActivityBandDevice byNumber = band("AJB20240001", false);
        EditText password = byNumber.findViewById(R.id.edit_old_toband);
        password.setText("111111");
        byNumber.findViewById(R.id.but_band).performClick();
        GatewayHost.waitFor(() -> byNumber.getString(R.string.psw_error_or_other_cause).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(server.gatewayCell());

        password.setText("040001"); // "0" and the last five of the number, as the page tells
        byNumber.findViewById(R.id.but_band).performClick();
        GatewayHost.waitFor(() -> AppWebServer.USER_ID.equals(AppUtils.ReadSharedPerference("app", "a_user_id")));
        assertEquals("cell-1", server.gatewayCell());
        assertEquals(View.GONE, byNumber.findViewById(R.id.but_band).getVisibility());
        GatewayHost.waitFor(() -> host.marks().contains(AppUtils.ReadSharedPerference("app", "mark")));
        ((EditText) byNumber.findViewById(R.id.edit_new_update)).setText("654321");
        byNumber.findViewById(R.id.but_change).performClick();
        GatewayHost.waitFor(byNumber::isFinishing);
        assertEquals("654321", server.gatewayPassword());

        ActivityBandDevice byQr = band("A1B2C3D4E5F6", true); // the server tells the gateway's password
        byQr.findViewById(R.id.but_band).performClick();
        GatewayHost.waitFor(() -> "654321".equals(((EditText) byQr.findViewById(R.id.edit_old_toband)).getText().toString()));

        // a phone that kept nothing of it finds the house's gateway at the backend
        AppUtils.clearSpecialPerfssences("app", "a_user_id");
        ActivityController<ActivitySecurity> gateway = Robolectric.buildActivity(ActivitySecurity.class).setup();
        GatewayHost.waitFor(() -> AppWebServer.USER_ID.equals(AppUtils.ReadSharedPerference("app", "a_user_id"))
                && gateway.get().findViewById(R.id.lv_dev_status).getVisibility() == View.VISIBLE);
        gateway.pause().stop().destroy();

        Intent intent = new Intent(app, ActivitySecurityManager.class).putExtra("fragmentName", "MainboxInfo");
        ActivitySecurityManager mainbox = Robolectric.buildActivity(ActivitySecurityManager.class, intent).setup().get();
        mainbox.findViewById(R.id.tv_set_ip).performClick();
        GatewayHost.keypad("20249999"); // not this gateway's number: refused
        GatewayHost.waitFor(() -> server.requestPaths().contains("plus/unBandAJBGateway"));
        assertEquals("cell-1", server.gatewayCell());
        assertFalse(mainbox.isFinishing());
        mainbox.findViewById(R.id.tv_set_ip).performClick();
        GatewayHost.keypad("20240001");
        GatewayHost.waitFor(mainbox::isFinishing);
        assertNull(server.gatewayCell());
        assertEquals("none", AppUtils.ReadSharedPerference("app", "a_user_id"));
    }
}
