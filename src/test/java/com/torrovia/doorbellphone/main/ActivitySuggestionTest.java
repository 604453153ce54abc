/*
 * Checks the app-feedback screen: sending a suggestion, listing it under "my feedback", the
 * screen's behaviour after recreation, and an answer that arrives after the screen is gone. setUp
 * and tearDown start and stop a logged-in Session around each test. Sent suggestions are checked
 * in the Session server's request log, and the list is read from the fragment that the right menu
 * button shows.
 */
package com.torrovia.doorbellphone.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torrovia.doorbellphone.ActivitySuggestion;
import com.torrovia.doorbellphone.fragment.MySuggestFragment;
import com.torrovia.doorbellphone.net.core.RequestApi;
import com.torrovia.smarthouse.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import okhttp3.OkHttpClient;

/** App feedback is sent and then listed under "my feedback". */
@RunWith(RobolectricTestRunner.class)
public class ActivitySuggestionTest {
    private Session session;

    @Before
    public void setUp() throws Exception {
        session = Session.start().login();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /**
     * Each call builds a new activity through setup(), so each screen starts fresh.
     */
    private static ActivitySuggestion open() {
        // as SettingActivity's feedback row starts it
        return Robolectric.buildActivity(ActivitySuggestion.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivitySuggestion.class)).setup().get();
    }

    @Test
    public void feedbackIsSentAndListed() {
        ActivitySuggestion send = open();
        // nothing to send until text is entered
        assertFalse(send.findViewById(R.id.btn_suggest_commit).isEnabled());
        ((EditText) send.findViewById(R.id.et_suggest_inputContainer)).setText("The gate beeps twice");
        send.findViewById(R.id.btn_suggest_commit).performClick();
        // The screen closes once the create request has been answered.
        Session.waitFor(send::isFinishing);
        assertTrue(session.server.requests.stream().anyMatch(r -> r.startsWith("feedback/createFeedback") && r.contains("The gate beeps twice")));

        ActivitySuggestion mine = open();
        // The right menu button switches the screen to the user's own feedback list.
        mine.findViewById(R.id.but_menu_right).performClick();
        Session.waitFor(() -> {
            ListView list = mine.findViewById(R.id.lv_suggest_mysuggest);
            // The list view and its adapter may not exist yet while the page loads, so both are
            // checked for null before the count.
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() == 1;
        });
        ListView list = mine.findViewById(R.id.lv_suggest_mysuggest);
        TextView title = list.getAdapter().getView(0, null, list).findViewById(R.id.tv_mysuggest_title);
        // A prefix match, so extra text the row adds after the content does not matter.
        assertTrue(title.getText().toString(), title.getText().toString().startsWith("The gate beeps twice"));
    }

    @Test
    public void anAnswerAfterTheScreenWasLeftIsDropped() {
        ActivityController<ActivitySuggestion> controller = Robolectric.buildActivity(ActivitySuggestion.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivitySuggestion.class)).setup();
        ActivitySuggestion send = controller.get();
        ((EditText) send.findViewById(R.id.et_suggest_inputContainer)).setText("The lift light flickers");
        send.findViewById(R.id.btn_suggest_commit).performClick();
        // left before the answer is there; it comes on the main looper afterwards
        controller.pause().stop().destroy();
        // Reads the private OkHttp client by reflection. A running-call count of zero means the
        // request has completed on its worker.
        OkHttpClient calls = ReflectionHelpers.getField(RequestApi.getInstance(), "client");
        Session.waitFor(() -> calls.dispatcher().runningCallsCount() == 0);
        // the answer is queued on the main looper now: it runs before what is posted after it
        AtomicBoolean answered = new AtomicBoolean();
        // The main looper runs posts in order, so by the time this marker runs, the answer queued
        // before it has already been handled by the destroyed screen without failing the test.
        new Handler(Looper.getMainLooper()).post(() -> answered.set(true));
        Session.waitFor(answered::get);
        assertTrue(session.server.requests.stream().anyMatch(r -> r.startsWith("feedback/createFeedback") && r.contains("The lift light flickers")));
    }

    @Test
    public void aRecreatedScreenShowsOneFirstPageAndItsHistoryButtonStillWorks() {
        // recreate() focuses the new window, attached at its first frame: frames run as Robolectric gives them
        ShadowChoreographer.setPaused(false);
        ActivitySuggestion screen = Robolectric.buildActivity(ActivitySuggestion.class).setup().recreate().get();
        // After recreation, exactly one page sits in the pager container, with no duplicate left
        // over from the first instance.
        assertEquals(1, pagesShown(screen).size());
        screen.findViewById(R.id.but_menu_right).performClick();
        // Applies the page switch at once so the fragments can be counted.
        screen.getSupportFragmentManager().executePendingTransactions();
        // The history button swaps the page for MySuggestFragment and does not add a second page.
        assertEquals(MySuggestFragment.class, pagesShown(screen).get(0).getClass());
        assertEquals(1, pagesShown(screen).size());
    }

    private static List<Fragment> pagesShown(ActivitySuggestion screen) {
        // Counts only fragments placed in the pager container, ignoring any others the manager
        // holds.
        return screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getId() == R.id.fl_suggestion_pagerContainer).collect(Collectors.toList());
    }
}
