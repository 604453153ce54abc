/*
 * Drives the visitor QR screen: it picks a validity from a four-item dialog, generates the code,
 * decodes it with CreatPasswdActivityTest.decodeQr and decrypts it with the community key to
 * measure e_t against the clock. The click helper resets the screen's click throttle before every
 * tap and idles the main looper afterwards, so dialogs and fragments exist when the next line
 * looks for them. The test then picks a house from user/getCellList, opens the large view and
 * shares the image through a chooser.
 */
package com.torrovia.doorbellphone.smartdoor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.torrovia.doorbellphone.ActivityCreatQRCode;
import com.torrovia.doorbellphone.fragment.SeePictureFragment;
import com.torrovia.doorbellphone.util.AppUtils;
import com.torrovia.doorbellphone.util.DesCipher;
import com.torrovia.smarthouse.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Visitor QR for a house and a validity, large view, save and share. */
@RunWith(RobolectricTestRunner.class)
public class CreatQRCodeTest {

    @Before
    public void setUp() throws Exception {
        SmartDoorSupport.loggedInOwner();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    private static void click(ActivityCreatQRCode activity, int id) {
        // the screen ignores a second tap within 500 ms
        ReflectionHelpers.setStaticField(AppUtils.class, "lastClickTime", 0L);
        activity.findViewById(id).performClick();
        // Idling runs posted work such as fragment transactions.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static long validityOf(ActivityCreatQRCode activity, String choice) throws Exception {
        click(activity, R.id.time_tip_layout);
        DialogFragment times = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("checkTimeDialogFragment");
        ListView list = times.getDialog().findViewById(R.id.lv_checkbuild);
        // The validity dialog offers exactly four choices.
        assertEquals(4, list.getAdapter().getCount());
        for (int i = 0; i < 4; i++) {
            // The item whose label equals the wanted choice is clicked; the others are left alone.
            if (choice.equals(list.getAdapter().getItem(i))) shadowOf(list).performItemClick(i);
        }
        assertEquals(choice, ((TextView) activity.findViewById(R.id.time_tv)).getText().toString());
        ImageView qr = activity.findViewById(R.id.qr_image);
        // Clearing the image makes the wait below detect the new code, not the previous one.
        qr.setImageDrawable(null);
        // The time is taken before the click, so e_t - now comes out slightly above the chosen
        // validity.
        long now = System.currentTimeMillis();
        click(activity, R.id.create_btn);
        SmartDoorSupport.until(() -> qr.getDrawable() != null);
        JSONObject payload = JSONObject.parseObject(DesCipher.DecryptDoNet(CreatPasswdActivityTest.decodeQr(qr), "community-1FFFFFFFFFFFFFFFFFFFFF"));
        assertEquals("0101", payload.getString("c_n"));
        // The result is in milliseconds; a week gives about 604 800 000.
        return payload.getLongValue("e_t") - now;
    }

    @Test
    public void validityHouseLargeViewSaveAndShare() throws Exception {
        ActivityCreatQRCode activity = Robolectric.buildActivity(ActivityCreatQRCode.class).setup().get();
        long hour = 3600_000L;
        long week = validityOf(activity, activity.getString(R.string.one_week));
        // The ±60 000 ms window accepts a week between 604 740 000 (exclusive) and 604 860 000.
        assertTrue("a week: " + week, week > 7 * 24 * hour - 60_000 && week <= 7 * 24 * hour + 60_000);
        long oneHour = validityOf(activity, activity.getString(R.string.one_hour));
        assertTrue("an hour: " + oneHour, oneHour > hour - 60_000 && oneHour <= hour + 60_000);

        // the house comes from user/getCellList
        click(activity, R.id.house_layout);
        SmartDoorSupport.until(() -> activity.getSupportFragmentManager().findFragmentByTag("checkHouseDialogFragment") != null);
        DialogFragment houses = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("checkHouseDialogFragment");
        // Idling lets the house list fill before the first item is clicked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        shadowOf((ListView) houses.getDialog().findViewById(R.id.lv_checkbuild)).performItemClick(0);
        assertEquals("Garden CourtBuilding 10101", ((TextView) activity.findViewById(R.id.house_tv)).getText().toString());

        click(activity, R.id.qr_image);
        // The large view is a SeePictureFragment placed in image_container.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.image_container) instanceof SeePictureFragment);

        click(activity, R.id.share_iv);
        SmartDoorSupport.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser carries the ACTION_SEND intent in EXTRA_INTENT, and EXTRA_STREAM holds the
        // image to share.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
