/*
 * Drives the push-scheme page under Robolectric with a VIEW intent whose URI may carry an extra,
 * and checks what the page starts and broadcasts. The first test builds the page twice from one
 * intent. The first page must start the welcome screen and later send exactly one broadcast
 * carrying the extra, and the repeat must finish at once without starting anything. The second
 * test leaves the extra out and expects the welcome screen, a finish and no broadcast.
 */
package com.torrovia.doorbellphone.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.garleno.zzwlib.push.PushMsgIml;
import com.garleno.zzwlib.util.DelayOnlyTaskU;
import com.torrovia.doorbellphone.APP;
import com.torrovia.doorbellphone.ActivityWelcome;
import com.torrovia.doorbellphone.activity.PushSchemeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** The push-scheme page opens the app and hands the push's extra on once; a repeat is dropped. */
@RunWith(RobolectricTestRunner.class)
public class PushSchemeActivityTest {

    @After
    public void forgetTheOnceMark() {
        // the once-mark lives 10 s in a process-wide timer; the call screen's tests use the same mark
        ((List<?>) ReflectionHelpers.getField(DelayOnlyTaskU.getInstance(), "onlyList")).clear();
    }

    /**
     * Counts every broadcast with the push-message action sent since the test began, because the
     * shadow keeps all sent intents; after one handoff it reads 1 however often it is called.
     */
    private static long extrasSent(Application app) {
        return shadowOf(app).getBroadcastIntents().stream().filter(i -> PushMsgIml.ACTION.equals(i.getAction())).count();
    }

    @Test
    public void extraHandedOnOnceAndRepeatsDropped() {
        Application app = RuntimeEnvironment.getApplication();
        APP.init(app);
        // Put into the URI as it stands, without encoding; the broadcast's extra is later compared
        // with this exact string.
        String extra = "{\"a\":\"call\",\"m\":\"call\",\"p\":\"2-0001-0101\"}";
        // as the Huawei channel service starts it
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("pushscheme://" + app.getPackageName() + "?extra=" + extra))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PushSchemeActivity page = Robolectric.buildActivity(PushSchemeActivity.class, view).setup().get();
        assertEquals(ActivityWelcome.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // Same intent again while the once-mark from the first page still lives, so this build is
        // the repeat.
        PushSchemeActivity repeat = Robolectric.buildActivity(PushSchemeActivity.class, view).setup().get();
        assertTrue(repeat.isFinishing());
        assertNull(shadowOf(repeat).getNextStartedActivity());

        // Runs 2 s of delayed main-looper messages, then pumps until the handoff is broadcast and
        // the first page is finishing.
        Session.idleFor(2000);
        Session.waitFor(() -> extrasSent(app) > 0 && page.isFinishing());
        Intent sent = shadowOf(app).getBroadcastIntents().stream().filter(i -> PushMsgIml.ACTION.equals(i.getAction())).findFirst().get();
        assertEquals(extra, sent.getStringExtra("extra"));
        // Another 2 s of delayed messages; a second handoff would raise the count to 2 here.
        Session.idleFor(2000);
        assertEquals(1, extrasSent(app));
    }

    @Test
    public void pageWithoutExtraStillFinishes() {
        Application app = RuntimeEnvironment.getApplication();
        APP.init(app);
        // the scheme link with no extra query parameter
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("pushscheme://" + app.getPackageName()))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PushSchemeActivity page = Robolectric.buildActivity(PushSchemeActivity.class, view).setup().get();
        assertEquals(ActivityWelcome.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // Without an extra the page still finishes after its delayed work, and sends no broadcast.
        Session.idleFor(2000);
        Session.waitFor(page::isFinishing);
        assertEquals(0, extrasSent(app));
    }
}
