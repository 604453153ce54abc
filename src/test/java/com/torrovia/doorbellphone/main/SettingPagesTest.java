/*
 * Exercises several settings sub-pages under Robolectric with a logged-in session. It checks the
 * NFC page's status text, the doorbell-reminder mute switch kept in MMKV, the language page that
 * restarts the main screen, and the about page's links through to the agreement and help web
 * views. Each page is built on its own from a bare intent, so each check depends only on that
 * intent and on stored state. Started activities are read from each page's shadow, and web pages
 * are checked by the last URL their shadow WebView loaded.
 */
package com.torrovia.doorbellphone.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.tencent.mmkv.MMKV;
import com.torrovia.doorbellphone.AboutActiviyt;
import com.torrovia.doorbellphone.ActivityDellRemind;
import com.torrovia.doorbellphone.ActivityNfcNotic;
import com.torrovia.doorbellphone.ActivityNotic;
import com.torrovia.doorbellphone.ActivityWeb;
import com.torrovia.doorbellphone.MainActivity;
import com.torrovia.doorbellphone.UserProcotolActivity;
import com.torrovia.doorbellphone.activity.LanguageSettingActivity;
import com.torrovia.doorbellphone.util.AppUtils;
import com.torrovia.doorbellphone.util.LocaleHelper;
import com.torrovia.smarthouse.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** NFC state, ringing guide switches (MMKV), language change restarts the screens. */
@RunWith(RobolectricTestRunner.class)
public class SettingPagesTest {
    private Session session;

    @Before
    public void setUp() throws Exception {
        session = Session.start().login();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void nfcStateMuteSwitchAndLanguage() {
        ActivityNfcNotic nfc = Robolectric.buildActivity(ActivityNfcNotic.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityNfcNotic.class)).setup().get();
        // The test expects the not-supported text here, as the page finds no NFC support in this
        // environment.
        assertEquals(nfc.getString(R.string.device_not_support_nfc), ((TextView) nfc.findViewById(R.id.tv_check)).getText().toString());

        ActivityDellRemind remind = Robolectric.buildActivity(ActivityDellRemind.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityDellRemind.class)).setup().get();
        SwitchButton mute = remind.findViewById(R.id.sb_activitydellremind_mute);
        // Checking the switch writes "mute" as true into the MMKV instance with ID "zzw" in
        // multi-process mode; reading it back with the same ID and mode sees that value, and false
        // is only the default for a missing key.
        mute.setChecked(true);
        assertTrue(MMKV.mmkvWithID("zzw", MMKV.MULTI_PROCESS_MODE).decodeBool("mute", false));

        LanguageSettingActivity language = Robolectric.buildActivity(LanguageSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LanguageSettingActivity.class)).setup().get();
        // Picking English enables the confirm button, which on this page has the id
        // btn_add_member.
        language.findViewById(R.id.tv_activitylanguage_en).performClick();
        assertTrue(language.findViewById(R.id.btn_add_member).isEnabled());
        language.findViewById(R.id.btn_add_member).performClick();
        Session.waitFor(() -> {
            // Idles 100 ms on each poll so the language change can post its restart before the
            // started-activity queue is peeked.
            Session.idleFor(100);
            Intent next = shadowOf(language).peekNextStartedActivity();
            return next != null && MainActivity.class.getName().equals(next.getComponent().getClassName());
        });
        Intent restart = shadowOf(language).getNextStartedActivity();
        // The restart must carry FLAG_ACTIVITY_CLEAR_TASK, so screens built under the previous
        // locale are dropped; the page then finishes itself, and the current locale reads back as
        // English.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals(LocaleHelper.ENGLISH_LOCALE, LocaleHelper.getCurrentLocale(language));
        assertTrue(language.isFinishing());
    }

    @Test
    public void aboutAgreementAndHelpPages() {
        AboutActiviyt about = Robolectric.buildActivity(AboutActiviyt.class,
                new Intent(RuntimeEnvironment.getApplication(), AboutActiviyt.class)).setup().get();
        // the manifest's version is the app's build
        assertEquals("V" + com.torrovia.smarthouse.BuildConfig.VERSION_NAME, ((TextView) about.findViewById(R.id.tv_activityabout_version)).getText().toString());
        // AppUtils.getVersion must return the version code, which has to equal the build's
        // VERSION_CODE.
        assertEquals(com.torrovia.smarthouse.BuildConfig.VERSION_CODE, AppUtils.getVersion(about));
        about.findViewById(R.id.ll_activityabout_www).performClick();
        Intent web = shadowOf(about).getNextStartedActivity();
        assertEquals(ActivityWeb.class.getName(), web.getComponent().getClassName());
        // The website row opens ActivityWeb with type 5; the 0 passed here is only the default for
        // a missing extra.
        assertEquals(5, web.getIntExtra("type", 0));
        about.findViewById(R.id.ll_activityabout_phone).performClick();
        Intent dial = shadowOf(about).getNextStartedActivity();
        // The phone row starts a dial action rather than a call, so the user still confirms the
        // number in the dialer.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
        about.findViewById(R.id.tv_activityabout_deal).performClick();
        Intent agreement = shadowOf(about).getNextStartedActivity();
        assertEquals(UserProcotolActivity.class.getName(), agreement.getComponent().getClassName());

        // The agreement page is built from the very intent the about page started, so any extras
        // that intent carried reach it.
        UserProcotolActivity protocol = Robolectric.buildActivity(UserProcotolActivity.class, agreement).setup().get();
        assertEquals("http://web.doorapp.example/mobile/protocol",
                shadowOf((WebView) protocol.findViewById(R.id.web_look_protocol)).getLastLoadedUrl());
        ActivityNotic help = Robolectric.buildActivity(ActivityNotic.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityNotic.class)).setup().get();
        assertEquals("http://web.doorbell.example/mobile/apphelp",
                shadowOf((WebView) help.findViewById(R.id.webview_content)).getLastLoadedUrl());
        // The back button must finish the help page.
        help.findViewById(R.id.btn_back).performClick();
        assertTrue(help.isFinishing());
    }
}
