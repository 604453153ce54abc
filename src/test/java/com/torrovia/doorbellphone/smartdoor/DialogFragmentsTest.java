/*
 * Drives two dialog fragments inside a live SmartDoorActivity under Robolectric, moving their
 * timers by advancing the main looper by hand and waiting on SmartDoorSupport.until for anything
 * asynchronous. The open-back test shows the diagnosis dialog through the platform fragment
 * manager with Bluetooth off, then checks its screen during the five-second check and after it.
 * The share test uses the support fragment manager instead, and checks the card's password, its
 * hidden image, a refused share and the cancel. Each test starts from the logged-in owner prepared
 * in setUp.
 */
package com.torrovia.doorbellphone.smartdoor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.torrovia.doorbellphone.SmartDoorActivity;
import com.torrovia.doorbellphone.fragment.CustomShareDialogFragment;
import com.torrovia.doorbellphone.fragment.OpenBackDialogFragment;
import com.torrovia.doorbellphone.util.AppUtils;
import com.torrovia.smarthouse.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The open-door diagnosis dialog and the visitor-password share card. */
@RunWith(RobolectricTestRunner.class)
public class DialogFragmentsTest {

    @Before
    public void setUp() throws Exception {
        SmartDoorSupport.loggedInOwner();
    }

    @Test
    public void openBackChecksForFiveSecondsThenOffersTheSmartDoorScreen() {
        // Bluetooth is switched off before the activity is built, so the finished check has to
        // offer one of the ways that need no Bluetooth.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        SmartDoorActivity host = Robolectric.buildActivity(SmartDoorActivity.class).setup().get();
        OpenBackDialogFragment dialog = new OpenBackDialogFragment();
        Bundle args = new Bundle();
        args.putString("type", "1");
        dialog.setArguments(args);
        dialog.show(host.getFragmentManager(), "openBack");
        // Without running the pending transaction, show only queues the fragment, and getView on
        // the next lines would still be null.
        host.getFragmentManager().executePendingTransactions();
        // 2.5 s falls inside the five-second check, so the check panel is still up and the network
        // line is already filled in. Its expected text is picked from the same
        // AppUtils.isNetConneted call, so the assertion holds both online and offline.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        View view = dialog.getView();
        assertEquals(View.VISIBLE, view.findViewById(R.id.ll_framentopenback_check).getVisibility());
        String net = ((TextView) view.findViewById(R.id.tv_fragmentopenback_net)).getText().toString();
        assertEquals(AppUtils.isNetConneted(host) ? "是否联网 : 已联网" : "是否联网 : 未联网", net);

        view.findViewById(R.id.iv_fragmentopenback_anim).clearAnimation();
        // Another 5 s takes the clock to 7.5 s, past the end of the check, so the check panel is
        // gone and the button panel shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.GONE, view.findViewById(R.id.ll_framentopenback_check).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.ll_fragmentopenback_btn).getVisibility());
        // Bluetooth off: with the network the other way is offered, without it "open Bluetooth and network"
        assertEquals(View.VISIBLE, view.findViewById(AppUtils.isNetConneted(host) ? R.id.tv_fragmentopenback_other
                : R.id.tv_fragmentopenback_open_ble_net).getVisibility());

        // The smart-door choice must start SmartDoorActivity, and once the looper runs the dialog
        // must no longer be in the manager.
        view.findViewById(R.id.tv_fragmentopenback_smartdoor).performClick();
        assertEquals(SmartDoorActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(host.getFragmentManager().findFragmentByTag("openBack"));
    }

    @Test
    public void shareCardRefusesAnAbsentAppAndCancels() {
        // a one-character cell number does not break the card
        SmartDoorSupport.pref("cell_num", "5");
        SmartDoorActivity host = Robolectric.buildActivity(SmartDoorActivity.class).setup().get();
        CustomShareDialogFragment share = new CustomShareDialogFragment();
        Bundle args = new Bundle();
        args.putString("nowKey", "123456");
        // With isShow "0" the image view is expected to be GONE, and the password passed as nowKey
        // is expected to appear unchanged.
        args.putString("isShow", "0");
        share.setArguments(args);
        share.show(host.getSupportFragmentManager(), "share");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("123456", ((TextView) share.getView().findViewById(R.id.tv_dialogfragment_psw)).getText().toString());
        assertEquals(View.GONE, share.getView().findViewById(R.id.iv_dialogfragment_bitmap).getVisibility());

        // With no sharing app present, the tap only shows the not-installed toast and starts no
        // activity.
        share.getView().findViewById(R.id.tv_share_wechat).performClick();
        SmartDoorSupport.until(() -> host.getString(R.string.share_app_not_installed).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(host).getNextStartedActivity());

        share.getView().findViewById(R.id.tv_share_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(host.getSupportFragmentManager().findFragmentByTag("share"));
    }
}
