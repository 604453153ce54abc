/*
 * Checks what signing in on ActivityMain starts: HeartService and then PushService. The heartbeat
 * is counted at each three-minute step of the main looper's clock and must stop once the main
 * screen is destroyed. Alarms and online-status changes raised through CameraCloud must appear as
 * notifications, and an alarm must also start ActivityAlarm. That alarm screen is then opened
 * twice, and each time it must play, keep its stop message pending, ignore back and finish on
 * cancel.
 */
package com.garleno.zzwcamera;

import static com.garleno.zzwcamera.CameraTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.garleno.zzwcamear.R;
import com.garleno.zzwcamera.activity.ActivityMain;
import com.garleno.zzwcamera.push.ActivityAlarm;
import com.garleno.zzwcamera.push.PushService;
import com.norvivik.SDKCommonDef;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import standin.CameraCloud;

@RunWith(RobolectricTestRunner.class)
public class PushAndHeartBeatTest {

    @Test
    public void signInStartsHeartBeatAndPushWhichAlarmAndStatusReach() {
        appPrefs(CameraCloud.ADDRESS_NAME, "1");
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<ActivityMain> c = Robolectric.buildActivity(ActivityMain.class,
                mainIntent(CameraCloud.MOBILE, CameraCloud.PASSWORD, "")).setup();
        // The start order is asserted: the first service started must be the heartbeat and the
        // next one the push service, so changing the order in which the app starts them fails the
        // two asserts below.
        Intent[] started = new Intent[2];
        await(() -> (started[0] = shadowOf(app).getNextStartedService()) != null);
        started[1] = shadowOf(app).getNextStartedService();
        assertEquals(HeartService.class.getName(), started[0].getComponent().getClassName());
        assertEquals(PushService.class.getName(), started[1].getComponent().getClassName());

        // the heartbeat every three minutes, until the camera home closes
        Robolectric.buildService(HeartService.class, started[0]).create().startCommand(0, 1);
        // idleFor moves the main looper's clock forward by three minutes and runs the messages
        // that fall due, letting exactly one scheduled beat reach CameraCloud.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        await(() -> CameraCloud.heartBeats() == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        await(() -> CameraCloud.heartBeats() == 2);
        // After the main screen is destroyed, six more minutes (two intervals) must add no beat,
        // so the count stays at 2.
        c.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
        assertEquals(2, CameraCloud.heartBeats());

        // pushes of the camera cloud become notifications; an alarm opens the alarm screen
        Robolectric.buildService(PushService.class, started[1]).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The alarm is raised only after the push service has registered its listener; an alarm
        // raised earlier would reach no listener.
        await(CameraCloud::hasPushListener);
        CameraCloud.raiseAlarm(CameraCloud.CAMERA, SDKCommonDef.EAlarmType.E_ALARM_MOTION_DECTCH);
        // These checks follow raiseAlarm without waiting, so posting the notification and starting
        // ActivityAlarm must both happen within that call.
        assertNotNull(shadowOf(nm).getNotification(2005));
        Intent alarm = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityAlarm.class.getName(), alarm.getComponent().getClassName());
        CameraCloud.setOnline(CameraCloud.CAMERA, false);
        // Both status changes are read under the same notification id, so the sensor going offline
        // replaces the camera's ticker, and the latest one must name the sensor.
        Notification off = shadowOf(nm).getNotification(10010);
        assertTrue(off.tickerText.toString().contains("Front door"));
        CameraCloud.setSensorOnline(CameraCloud.GATEWAY, "s-smoke-1", false);
        assertTrue(shadowOf(nm).getNotification(10010).tickerText.toString().contains("Kitchen smoke"));

        // the alarm screen rings and arms its two-minute stop, also for a later alarm;
        // back does not close it, cancel does
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(3000, 0));
        // ShadowMediaPlayer needs media info for a data source before it can prepare it; the
        // provider set above gives every source a 3000 ms duration. Two rounds are run because
        // player and playHandler are static: a second screen, opened after the first was
        // destroyed, must still start playback and re-arm the stop.
        for (int round = 0; round < 2; round++) {
            ActivityController<ActivityAlarm> ac = Robolectric.buildActivity(ActivityAlarm.class, alarm).setup();
            ActivityAlarm screen = ac.get();
            // Both fields are private statics, so they are read by reflection; renaming either
            // breaks this test.
            android.media.MediaPlayer player = ReflectionHelpers.getStaticField(ActivityAlarm.class, "player");
            android.os.Handler stop = ReflectionHelpers.getStaticField(ActivityAlarm.class, "playHandler");
            assertTrue(player.isPlaying());
            // A pending message with what 0 is the armed two-minute stop.
            assertTrue(stop.hasMessages(0));
            // onKeyUp must return true, consuming back, and the screen must not start finishing.
            assertTrue(screen.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
            assertFalse(screen.isFinishing());
            screen.findViewById(R.id.but_cancel).performClick();
            assertTrue(screen.isFinishing());
            // Drives the screen through its full teardown before the next round builds a new one.
            ac.pause().stop().destroy();
        }
    }
}
