/*
 * Builds MainActivity as it starts after a login, taps the camera entry in its smart-device
 * fragment and follows what happens next. The fragment asks the server for the house's camera
 * list, then starts the camera module's main activity with the phone, pws and addressId values.
 * The controller is kept in a field so that teardown can hand it to the session's stop.
 */
package com.torrovia.doorbellphone.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.torrovia.doorbellphone.MainActivity;
import com.torrovia.doorbellphone.fragment.SmartDeviceFragment;
import com.torrovia.smarthouse.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.BackendServer;

/** The camera tab asks the house's camera account and opens the camera module with it. */
@RunWith(RobolectricTestRunner.class)
public class SmartDeviceFragmentTest {
    private Session session;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        session = Session.start().login();
    }

    @After
    public void tearDown() {
        session.stop(controller);
    }

    @Test
    public void cameraTabOpensCameraModuleWithTheHousesAccount() {
        controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("isLoginIn", true)).setup();
        MainActivity activity = controller.get();
        // The fragment is taken from its static getInstance; its view exists only after the main
        // screen has attached it, which is why the test waits for it.
        SmartDeviceFragment fragment = SmartDeviceFragment.getInstance();
        Session.waitFor(() -> fragment.getView() != null);
        fragment.getView().findViewById(R.id.tv_fragmentsmartdevice_camera).performClick();
        Session.waitFor(() -> session.server.requestPaths().contains("plus/getCellBandList"));
        Session.waitFor(() -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            boolean camera = next != null && next.getComponent() != null
                    && "com.garleno.zzwcamera.activity.ActivityMain".equals(next.getComponent().getClassName());
            // Any other start queued ahead of the camera one is consumed; otherwise peek would
            // keep returning the same intent and the wait would never reach the camera start.
            if (next != null && !camera) { // what else the main screen starts (permission requests ...)
                shadowOf(activity).getNextStartedActivity();
            }
            return camera;
        });
        Intent camera = shadowOf(activity).getNextStartedActivity();
        // The extras must hold the owner's phone plus the pws and addressId values expected for
        // cell-1, so they tie the camera start to the list reply for this house.
        assertEquals(BackendServer.OWNER_PHONE, camera.getStringExtra("phone"));
        assertEquals("cam-cell-1", camera.getStringExtra("pws"));
        assertEquals("address-cell-1", camera.getStringExtra("addressId"));
    }
}
