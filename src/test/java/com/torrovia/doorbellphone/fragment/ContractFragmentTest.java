/*
 * Shows the user agreement fragment inside a minimal BaseActivity and checks the text it shows and
 * what it hands back on back. The fragment is added under tag "3" on the back stack. Host records
 * the object and code of the last listener call, so the test can read what the fragment passed
 * back when it closed.
 */
package com.torrovia.doorbellphone.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torrovia.doorbellphone.APP;
import com.torrovia.doorbellphone.BaseActivity;
import com.torrovia.smarthouse.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The user agreement page. Nothing in the tree shows it: it is hosted as its code expects, by a
 * BaseActivity (whose listener hears what its fragments hand over) under a numeric tag.
 */
@RunWith(RobolectricTestRunner.class)
public class ContractFragmentTest {
    /**
     * Host keeps only the last listener call. type starts at -1, so the value 3 proves a call
     * arrived.
     */
    public static class Host extends BaseActivity {
        Object data;
        int type = -1;

        @Override
        public void listener(Object obj, int where) {
            data = obj;
            type = where;
        }
    }

    @Test
    public void agreementShownAndBackHandsTheResultToTheHost() {
        // The app singleton is initialised before any activity is built.
        APP.init(RuntimeEnvironment.getApplication());
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // Added to the back stack, so the back action can pop it and remove the fragment.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new ContractFragment(), "3").addToBackStack(null).commit();
        // Runs the committed transaction, so the fragment's view exists before it is read.
        ShadowLooper.idleMainLooper();
        ViewGroup page = (ViewGroup) host.getSupportFragmentManager().findFragmentByTag("3").getView();
        // Relies on the layout order: the third child is a ScrollView whose first child is the
        // body text.
        TextView body = (TextView) ((ScrollView) page.getChildAt(2)).getChildAt(0);
        // Checks for a fixed heading taken from the agreement text.
        assertTrue(body.getText().toString().contains("1．服务条款的确认"));

        host.findViewById(R.id.header_back).performClick();
        // Lets the pop and the listener call finish before the checks.
        ShadowLooper.idleMainLooper();
        assertEquals(3, host.type);
        assertEquals(1, ((Bundle) host.data).getInt("contract"));
        // The popped fragment is no longer found by its tag.
        assertNull(host.getSupportFragmentManager().findFragmentByTag("3"));
    }
}
