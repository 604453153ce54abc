/*
 * Opens the door list, takes the first of the two doors it loads, and follows a tap through the
 * microphone permission request into the monitor call. The test supplies the permission grant
 * itself. It then checks the call intent for the monitor flag, the room id, the data address and
 * the door id.
 */
package com.torrovia.doorbellphone.smartdoor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torrovia.doorbellphone.DoorMonitorActivity;
import com.torrovia.doorbellphone.apprtc.CallActivity;
import com.torrovia.smarthouse.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The door list (user/getDoorList); a tap opens the monitor call once the microphone is granted. */
@RunWith(RobolectricTestRunner.class)
public class DoorMonitorTest {

    @Before
    public void setUp() throws Exception {
        SmartDoorSupport.loggedInOwner();
    }

    @Test
    public void tapAsksForTheMicrophoneThenOpensTheMonitorCall() {
        DoorMonitorActivity activity = Robolectric.buildActivity(DoorMonitorActivity.class).setup().get();
        RecyclerView doors = activity.findViewById(R.id.rv_activitydoormonitor);
        // The adapter fills from the server asynchronously, so the test waits until both seeded
        // doors are in.
        SmartDoorSupport.until(() -> doors.getAdapter().getItemCount() == 2);
        // A RecyclerView creates its view holders only during layout. Without this measure and
        // layout at 1080 x 1920, findViewHolderForAdapterPosition(0) would return null.
        doors.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        doors.layout(0, 0, 1080, 1920);
        TextView first = doors.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name_text);
        assertEquals("Building 1 entrance", first.getText().toString());

        first.performClick();
        // Robolectric records a permission request as a started intent with this action, which is
        // how the test sees that the tap asked for the microphone before any call.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // The grant is made on the shadow application and then handed to the activity by hand with
        // request code 8, because nothing answers a permission dialog in the test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        activity.onRequestPermissionsResult(8, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_GRANTED});

        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(CallActivity.class.getName(), call.getComponent().getClassName());
        assertTrue(call.getBooleanExtra("ismonitor", false));
        assertEquals("community-1-01-1", call.getStringExtra("org.appspot.apprtc.ROOMID"));
        assertTrue(call.getDataString(), call.getDataString().endsWith("community-1-01-1/0/ios8888"));
        assertEquals("door-1", call.getStringExtra("doorId"));
    }
}
