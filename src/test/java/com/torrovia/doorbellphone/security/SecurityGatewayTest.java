/*
 * Starts the application with APP.init and a fresh AppWebServer for each test. The test saves that
 * server's address through ActivitySetIP, then sends arm commands through HttpClient.control and
 * checks the server's method log. control() turns the asynchronous ApiCallback into a return value
 * by running the main looper until an answer is set. The last step picks the default-server radio
 * and checks that the preset default address replaces the saved one.
 */
package com.torrovia.doorbellphone.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;

import com.torrovia.doorbellphone.APP;
import com.torrovia.doorbellphone.ActivitySetIP;
import com.torrovia.doorbellphone.diywidget.FloatLabel;
import com.torrovia.doorbellphone.net.HttpClient;
import com.torrovia.doorbellphone.net.HttpResponseHandler;
import com.torrovia.doorbellphone.util.AppUtils;
import com.torrovia.net.callback.ApiCallback;
import com.torrovia.smarthouse.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;

import standin.AppWebServer;

/** ActivitySetIP sets the alarm-host server; the app's AppWeb client then talks to it. */
@RunWith(RobolectricTestRunner.class)
public class SecurityGatewayTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private AppWebServer appWeb;

    @Before
    public void setUp() throws Exception {
        APP.init(app);
        appWeb = new AppWebServer().start();
    }

    @After
    public void tearDown() {
        appWeb.stop();
    }

    /** Sends an arm/disarm command through HttpClient and waits for its answer: "ok", "fail". */
    private String control(ActivitySetIP activity, String type, String password) throws Exception {
        // The callback writes this and the polling loop below reads it, so it holds the only
        // answer, "ok" or "fail".
        AtomicReference<String> answer = new AtomicReference<>();
        HttpClient.control("1", AppWebServer.USER_ID, type, AppWebServer.DEVICE, "", password,
                new HttpResponseHandler(activity, new ApiCallback() {
                    @Override
                    public void success(JSONObject jsonObject) {
                        answer.set("ok");
                    }

                    @Override
                    public void faile() {
                        answer.set("fail");
                    }
                }));
        // Robolectric runs queued main-looper work only when it is idled, so the loop idles it
        // every 20 ms until an answer arrives or ten seconds pass.
        long end = System.currentTimeMillis() + 10000;
        while (answer.get() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // A null return means no callback within ten seconds, and the assertEquals in the test
        // then fails on it.
        return answer.get();
    }

    @Test
    public void serverSetInSetIpIsWhereTheGatewayCommandsGo() throws Exception {
        // Set before the activity is built; the default-server radio later stores this address.
        APP.defaultIp = "203.0.113.16";
        ActivitySetIP setIp = Robolectric.buildActivity(ActivitySetIP.class, new Intent(app, ActivitySetIP.class)).setup().get();
        View save = setIp.findViewById(R.id.but_save);
        assertEquals(View.VISIBLE, save.getVisibility()); // nothing set yet: manual entry
        ((FloatLabel) setIp.findViewById(R.id.edit_ip)).getEditText().setText(appWeb.address());
        save.performClick();
        // Save stores the typed address under the "default_ip" preference.
        assertEquals(appWeb.address(), AppUtils.ReadSharedPerference("app", "default_ip"));

        assertEquals("fail", control(setIp, "1", "000000")); // wrong operation password
        // The refused command still reached the host, because its method log is no longer empty.
        assertFalse(appWeb.methods.isEmpty());
        assertEquals("ok", control(setIp, "1", appWeb.mainPassword())); // arm all zones
        assertTrue(appWeb.methods.contains("alert"));

        // the default server radio stores the default address and hides the save button
        RadioGroup group = setIp.findViewById(R.id.radioGroup1);
        // Checking the first radio child selects the default server.
        group.check(group.getChildAt(0).getId());
        assertEquals("203.0.113.16", AppUtils.ReadSharedPerference("app", "default_ip"));
        assertEquals(View.GONE, save.getVisibility());
    }
}
