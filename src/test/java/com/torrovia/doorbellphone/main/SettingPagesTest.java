package com.torrovia.doorbellphone.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.tencent.mmkv.MMKV;
import com.torrovia.doorbellphone.ActivityDellRemind;
import com.torrovia.doorbellphone.ActivityNfcNotic;
import com.torrovia.doorbellphone.MainActivity;
import com.torrovia.doorbellphone.activity.LanguageSettingActivity;
import com.torrovia.doorbellphone.util.LocaleHelper;
import com.torrovia.smarthouse.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 12: NFC state, ringing guide switches (MMKV), language change restarts the screens. */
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
        assertEquals(nfc.getString(R.string.device_not_support_nfc), ((TextView) nfc.findViewById(R.id.tv_check)).getText().toString());

        ActivityDellRemind remind = Robolectric.buildActivity(ActivityDellRemind.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityDellRemind.class)).setup().get();
        SwitchButton mute = remind.findViewById(R.id.sb_activitydellremind_mute);
        mute.setChecked(true);
        assertTrue(MMKV.mmkvWithID("zzw", MMKV.MULTI_PROCESS_MODE).decodeBool("mute", false));

        LanguageSettingActivity language = Robolectric.buildActivity(LanguageSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LanguageSettingActivity.class)).setup().get();
        language.findViewById(R.id.tv_activitylanguage_en).performClick();
        assertTrue(language.findViewById(R.id.btn_add_member).isEnabled());
        language.findViewById(R.id.btn_add_member).performClick();
        Session.waitFor(() -> {
            Session.idleFor(100);
            Intent next = shadowOf(language).peekNextStartedActivity();
            return next != null && MainActivity.class.getName().equals(next.getComponent().getClassName());
        });
        Intent restart = shadowOf(language).getNextStartedActivity();
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals(LocaleHelper.ENGLISH_LOCALE, LocaleHelper.getCurrentLocale(language));
        assertTrue(language.isFinishing());
    }
}
