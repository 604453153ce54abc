/*
 * Checks the open-door record list and its detail chain against records served by the test
 * backend. The list first fills one page of ten rows plus a footer row. Footer taps then load
 * further pages until the footer shows the all-loaded text, and the record with id open-12 is
 * opened. The detail screen must show that record's fields. After requesting a download token it
 * must open the picture viewer with a path naming that record's capture.
 */
package com.torrovia.doorbellphone.smartdoor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.torrovia.doorbellphone.ActivityOpenDoorRecord;
import com.torrovia.doorbellphone.ActivityOpenDoorRecordInfo;
import com.torrovia.doorbellphone.ActivityPicDetailsLook;
import com.torrovia.doorbellphone.net.body.bean.GetOpenDoorRecordBean;
import com.torrovia.smarthouse.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Open-door log by pages; a record's details and its capture. */
@RunWith(RobolectricTestRunner.class)
public class OpenDoorRecordTest {

    @Before
    public void setUp() throws Exception {
        SmartDoorSupport.loggedInOwner();
    }

    /**
     * Casts without a check, so the id must name a TextView in the given activity.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void pagesThenRecordDetailsAndCapture() {
        ActivityOpenDoorRecord records = Robolectric.buildActivity(ActivityOpenDoorRecord.class).setup().get();
        ListView list = records.findViewById(R.id.list_opendoor_record_alarm);
        // 10 per page; the footer loads the rest until all are there
        SmartDoorSupport.until(() -> list.getAdapter().getCount() == 10 + 1);
        // Each round taps the footer and reads its label. The taps repeat, with the main looper
        // pumped between rounds, until the label equals all_load_over, which means no more pages
        // come.
        SmartDoorSupport.until(() -> {
            records.findViewById(R.id.lv_add).performClick();
            return records.getString(R.string.all_load_over).equals(text(records, R.id.tv_more));
        });
        int seeded = -1;
        // Stops one short of the count because the last adapter position is the footer, not a
        // record bean; if open-12 appeared twice, the later position would win.
        for (int i = 0; i < list.getAdapter().getCount() - 1; i++) {
            if ("open-12".equals(((GetOpenDoorRecordBean.ListBean) list.getAdapter().getItem(i)).getId())) seeded = i;
        }
        assertTrue(seeded >= 0);

        // getView builds a fresh row for that position with no recycled view, so the row need not
        // be on screen for its container click to start the detail screen.
        list.getAdapter().getView(seeded, null, list).findViewById(R.id.container).performClick();
        // The start can follow a network answer, so the test waits for it before taking it.
        SmartDoorSupport.until(() -> shadowOf(records).peekNextStartedActivity() != null);
        Intent details = shadowOf(records).getNextStartedActivity();
        assertEquals(ActivityOpenDoorRecordInfo.class.getName(), details.getComponent().getClassName());

        // The detail activity is built from the exact intent the list started, so it gets whatever
        // extras the list put there.
        ActivityOpenDoorRecordInfo info = Robolectric.buildActivity(ActivityOpenDoorRecordInfo.class, details).setup().get();
        assertEquals("Lin Owner", text(info, R.id.tv_opendoor_name));
        assertEquals("Building 1 entrance", text(info, R.id.tv_opendoor_doorname));
        assertEquals("2024.01.01 08:12", text(info, R.id.tv_opendoor_opentime));
        assertEquals("快照开锁", text(info, R.id.tv_opendoor_opentype));
        assertEquals("36.6°C", text(info, R.id.tv_opendoor_bodytemp));

        // the capture's download address, then the full picture
        SmartDoorSupport.until(() -> SmartDoorSupport.server.requestPaths().contains("filestore/getDownToken"));
        // The image click is retried until a start is recorded, since the token request can be
        // seen at the server before its answer has been handled on the main looper.
        SmartDoorSupport.until(() -> {
            info.findViewById(R.id.iv_opendoor_headimage).performClick();
            return shadowOf(info).peekNextStartedActivity() != null;
        });
        Intent picture = shadowOf(info).getNextStartedActivity();
        assertEquals(ActivityPicDetailsLook.class.getName(), picture.getComponent().getClassName());
        assertTrue(picture.getStringExtra("path").contains("capture-open-12"));
        // Only checks that the viewer builds and runs its lifecycle with this intent; nothing is
        // asserted on it.
        Robolectric.buildActivity(ActivityPicDetailsLook.class, picture).setup();
    }
}
