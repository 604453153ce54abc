/*
 * Drives the message screens under Robolectric. It sets up a signed-in ActivityMain, clicks each
 * message entry and builds the MessageActivity that the entry starts from the captured intent. The
 * alarm list is paged, then filtered by type, and one clip is played and paused through
 * ActivityRealTime. The device and system lists are checked by their row counts. A second test
 * destroys a bare message screen and checks that no broadcast receiver declared inside
 * MessageActivity stays registered.
 */
package com.garleno.zzwcamera;

import static com.garleno.zzwcamera.CameraTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.garleno.zzwcamear.R;
import com.garleno.zzwcamera.activity.ActivityMain;
import com.garleno.zzwcamera.activity.ActivityRealTime;
import com.garleno.zzwcamera.activity.MessageActivity;
import com.norvivik.SDKCommonDef;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.util.Map;

import standin.CameraCloud;
import standin.CameraNativeShadows;

@RunWith(RobolectricTestRunner.class)
public class MessageEventsTest {

    /**
     * Counts data rows only. A ListView that has footers reports items plus footers through its
     * adapter, so the footers are subtracted: ten alarms and one load-more footer give an adapter
     * count of 11, and this returns 10.
     */
    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    /**
     * Reuses the started intent rather than building a fresh one, so whatever extras the clicked
     * entry put in reach the MessageActivity under test; each entry id must therefore start
     * MessageActivity, or the assert fails.
     */
    private static MessageActivity open(ActivityMain main, int entry) {
        main.findViewById(entry).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
    }

    @Test
    public void alarmsByPageFilteredAndPlayedDevicesAndServiceNotices() {
        appPrefs(CameraCloud.ADDRESS_NAME, "1");
        ActivityController<ActivityMain> c = Robolectric.buildActivity(ActivityMain.class,
                mainIntent(CameraCloud.MOBILE, CameraCloud.PASSWORD, "")).setup();
        // The message screens need the session and the saved camera_address preference, so nothing
        // is opened until the stored address is no longer the empty default.
        await(() -> CameraCloud.heartBeats() >= 0 && !"".equals(RuntimeEnvironment.getApplication()
                .getSharedPreferences("app", 0).getString("camera_address", "")));

        MessageActivity alarms = open(c.get(), R.id.tv_messagefragment_alarm);
        ListView list = (ListView) alarms.findViewById(R.id.MyListView);
        // The first page holds ten rows; the click below must append the next ten, not replace
        // them.
        await(() -> rows(list) == 10);
        // the next page goes on right after the rows received
        list.findViewById(R.id.load).performClick();
        await(() -> rows(list) == 20);
        SDKCommonDef.AlarmEventinfo eleventh = (SDKCommonDef.AlarmEventinfo) list.getAdapter().getItem(10);
        // The eleventh row is compared with index 10 of the list that the SDK returns directly for
        // getAlarmEventList(25, 0), so the second page must continue the first without a gap or a
        // repeat.
        SDKCommonDef.ReAlarmEventList all = com.norvivik.SDK.getInstance().getAlarmEventList(25, 0);
        assertEquals(all.AlarmEvents.get(10).alarm_id, eleventh.alarm_id);

        alarms.findViewById(R.id.tv_alarm_type).performClick();
        clickPopupItem(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow(), R.id.lv_pop,
                alarms.getString(R.string.smoke_alarm));
        // Choosing the smoke entry in the popup reloads the list with eight rows, and each of them
        // must carry the smoke-detector alarm type.
        await(() -> rows(list) == 8);
        for (int i = 0; i < 8; i++) {
            assertEquals(SDKCommonDef.EAlarmType.E_ALARM_SMOKE_DETECTOR,
                    ((SDKCommonDef.AlarmEventinfo) list.getAdapter().getItem(i)).Alarmtype);
        }

        // Clicking the first filtered row must start ActivityRealTime, whose intent carries the
        // clip address under videoUrl.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent clip = shadowOf(alarms).getNextStartedActivity();
        assertEquals(ActivityRealTime.class.getName(), clip.getComponent().getClassName());
        ActivityRealTime player = Robolectric.buildActivity(ActivityRealTime.class, clip).setup().get();
        player.findViewById(R.id.control_play).performClick();
        // Exactly one player may exist after the first click, and it must have been given the
        // intent's videoUrl; the second click on the same control must pause that same player.
        Map<Integer, String> playing = CameraNativeShadows.ShadowMediaSDK.players();
        assertEquals(1, playing.size());
        assertEquals(clip.getStringExtra("videoUrl"), playing.values().iterator().next());
        player.findViewById(R.id.control_play).performClick();
        assertTrue(CameraNativeShadows.ShadowMediaSDK.isPaused(playing.keySet().iterator().next()));

        MessageActivity devices = open(c.get(), R.id.tv_messagefragment_device);
        ListView deviceList = (ListView) devices.findViewById(R.id.MyListView);
        await(() -> rows(deviceList) == 10);
        deviceList.findViewById(R.id.load).performClick();
        // The device list pages from 10 to 12 rows, so its second page holds only two entries.
        await(() -> rows(deviceList) == 12);

        MessageActivity notices = open(c.get(), R.id.tv_messagefragment_system);
        ListView noticeList = (ListView) notices.findViewById(R.id.MyListView);
        await(() -> rows(noticeList) == 5);
    }

    @Test
    public void closedMessageScreenLeavesNoNetworkReceiver() {
        // Built with no intent, so it runs without any of the extras that the main-screen entries
        // add.
        ActivityController<MessageActivity> screen = Robolectric.buildActivity(MessageActivity.class).setup();
        screen.pause().stop().destroy();
        // Receivers declared as inner or anonymous classes of MessageActivity have it as their
        // enclosing class, so any of them still registered after destroy fails the check.
        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            assertNotEquals("receiver left registered", MessageActivity.class, wrapper.getBroadcastReceiver().getClass().getEnclosingClass());
        }
    }
}
