package com.torrovia.doorbellphone.security;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.torrovia.doorbellphone.DoorbellTestEnv;
import com.torrovia.doorbellphone.util.AppUtils;
import com.torrovia.smarthouse.R;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import standin.AppWebServer;

/**
 * Test side of the gateway tests: the owner logged in at the backend stand-in, an alarm host
 * (AppWeb stand-in) set as the gateway server, and the gateway's user id kept as binding leaves it.
 */
final class GatewayHost {
    private GatewayHost() {
    }

    static AppWebServer start(boolean bound) throws Exception {
        DoorbellTestEnv.loginAsOwner();
        AppWebServer host = new AppWebServer().start();
        AppUtils.SharedPerferencesCreat("app", "default_ip", host.address());
        if (bound) {
            AppUtils.SharedPerferencesCreat("app", "a_user_id", AppWebServer.USER_ID);
        }
        return host;
    }

    static void stop(AppWebServer host) {
        host.stop();
        for (String key : new String[]{"default_ip", "a_user_id", "mark", "serverip", "alert", "zh_name",
                "cameraapp", "cameraappname"}) {
            AppUtils.clearSpecialPerfssences("app", key);
        }
    }

    static void waitFor(Callable<Boolean> condition) {
        assertTrue("timed out", DoorbellTestEnv.waitFor(condition, 10000));
    }

    /** Types into the keypad popup of the gateway pages and presses OK. */
    static void keypad(String digits) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        ((EditText) content.findViewById(R.id.ed_input)).setText(digits);
        content.findViewById(R.id.but_ok).performClick();
    }
}
