/*
 * Drives the door alarm and the temperature alarm with intents shaped like push messages, and
 * checks their sound, text, back-key handling, time limit and where each button leads. setUp logs
 * in an owner and makes every shadow media player report a fixed media length, so the alarms'
 * players can prepare and play. The door tests install a camera package in the shadow
 * PackageManager and store it under the cameraapp preference before the activity is built. Each
 * alarm's player is read from its private field player by reflection.
 */
package com.torrovia.doorbellphone.smartdoor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.torrovia.doorbellphone.ActivityAlarm;
import com.torrovia.doorbellphone.ActivityOpenDoorRecordInfo;
import com.torrovia.doorbellphone.ActivityTemperatureAlarm;
import com.torrovia.smarthouse.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** The door alarm and the body-temperature alarm, as the push starts them. */
@RunWith(RobolectricTestRunner.class)
public class AlarmTest {

    @Before
    public void setUp() throws Exception {
        SmartDoorSupport.loggedInOwner();
        // MediaInfo(60000, 0) means 60 000 ms of media with no preparation delay, returned for
        // whatever data source the alarm sets.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    @Test
    public void doorAlarmRingsShowsTheCellBlocksBackAndOpensTheCameraApp() {
        // the camera app chosen for alarms is installed
        PackageInfo camera = new PackageInfo();
        camera.packageName = "com.example.camera";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(camera);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.camera");
        // Registering Main with a MAIN/LAUNCHER filter lets a launcher query for this package
        // resolve to it; the no-launcher test below leaves both out.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(new ComponentName("com.example.camera", "com.example.camera.Main"));
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(new ComponentName("com.example.camera", "com.example.camera.Main"),
                new IntentFilter(Intent.ACTION_MAIN) {{ addCategory(Intent.CATEGORY_LAUNCHER); }});
        SmartDoorSupport.pref("cameraapp", "com.example.camera");

        // typeinfo is the banner text checked below, and cell_id cell-1 is the cell whose address
        // the screen fills in later.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), ActivityAlarm.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("typeinfo", "Remote alarm").putExtra("time", "2024-01-01 08:00").putExtra("cell_id", "cell-1").putExtra("type", "2");
        // setup() runs create, start, postCreate, resume and makes the activity visible, so the
        // player is already started when it returns.
        ActivityAlarm alarm = Robolectric.buildActivity(ActivityAlarm.class, push).setup().get();
        assertEquals("Remote alarm", ((TextView) alarm.findViewById(R.id.tv_info)).getText().toString());
        MediaPlayer player = ReflectionHelpers.getField(alarm, "player");
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());
        TextView cell = alarm.findViewById(R.id.tv_cellinfo);
        // The address appears some time after setup, so the test waits for the joined community,
        // building and unit text rather than asserting it once.
        SmartDoorSupport.until(() -> "Garden CourtBuilding 1Unit 101".equals(cell.getText().toString()));

        // Back is consumed: onKeyUp returns true and the activity keeps running, so the alarm
        // cannot be dismissed with the back key.
        assertTrue(alarm.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertFalse(alarm.isFinishing());
        // it rings for two minutes (the spinning ring is stopped so the clock can run ahead)
        alarm.findViewById(R.id.img_cycle).clearAnimation();
        // Idling 119 s and then 1 s more brackets a 120 s limit: at 119 s the player still plays,
        // and at 120 s it has stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(119));
        assertTrue(player.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(player.isPlaying());

        View cameraButton = alarm.findViewById(R.id.but_camera);
        assertEquals(View.VISIBLE, cameraButton.getVisibility());
        cameraButton.performClick();
        // getNextStartedActivity removes the intent it returns, and its package must be the
        // configured camera.
        assertEquals("com.example.camera", shadowOf(alarm).getNextStartedActivity().getPackage());
        assertTrue(alarm.isFinishing());
    }

    @Test
    public void cameraAppWithoutALauncherJustEndsTheAlarm() {
        // the chosen camera app is installed but has no launcher activity
        PackageInfo camera = new PackageInfo();
        camera.packageName = "com.example.nolauncher";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(camera);
        SmartDoorSupport.pref("cameraapp", "com.example.nolauncher");

        Intent push = new Intent(RuntimeEnvironment.getApplication(), ActivityAlarm.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("typeinfo", "Remote alarm").putExtra("time", "2024-01-01 08:00").putExtra("cell_id", "cell-1").putExtra("type", "2");
        ActivityAlarm alarm = Robolectric.buildActivity(ActivityAlarm.class, push).setup().get();
        View cameraButton = alarm.findViewById(R.id.but_camera);
        assertEquals(View.VISIBLE, cameraButton.getVisibility());
        cameraButton.performClick();
        // A null here means no activity was started, yet the alarm still finishes.
        assertNull(shadowOf(alarm).getNextStartedActivity());
        assertTrue(alarm.isFinishing());
    }

    @Test
    public void temperatureAlarmShowsTheRecord() {
        // Only log_id is passed; the record it names supplies the body temperature checked below.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), ActivityTemperatureAlarm.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("log_id", "open-4");
        ActivityTemperatureAlarm alarm = Robolectric.buildActivity(ActivityTemperatureAlarm.class, push).setup().get();
        assertTrue(((MediaPlayer) ReflectionHelpers.getField(alarm, "player")).isPlaying());
        alarm.findViewById(R.id.but_info).performClick();
        // peekNextStartedActivity leaves the intent in place, so the getNextStartedActivity call
        // that follows still returns it.
        SmartDoorSupport.until(() -> shadowOf(alarm).peekNextStartedActivity() != null);
        Intent info = shadowOf(alarm).getNextStartedActivity();
        assertEquals(ActivityOpenDoorRecordInfo.class.getName(), info.getComponent().getClassName());
        assertEquals("36.6", info.getStringExtra("bodyTemp"));
        // but_know dismisses the temperature alarm.
        alarm.findViewById(R.id.but_know).performClick();
        assertTrue(alarm.isFinishing());
    }
}
