/*
 * Runs the call record screen against the test server: it pages through a footer, opens a record's
 * capture, deletes two records in edit mode, then builds a second activity to check that the
 * server no longer lists them. The row and dates helpers ask the adapter to build views directly,
 * so the ListView need not be laid out or scrolled. Every adapter count includes one footer item,
 * which is why sizes are compared as n + 1 and the loop in dates stops one short.
 */
package com.torrovia.doorbellphone.smartdoor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torrovia.doorbellphone.ActivityCallRecord;
import com.torrovia.doorbellphone.ActivityPicDetailsLook;
import com.torrovia.smarthouse.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Call log by pages, capture picture, edit mode with multi-delete (log/deleteCallLog). */
@RunWith(RobolectricTestRunner.class)
public class CallRecordTest {

    @Before
    public void setUp() throws Exception {
        SmartDoorSupport.loggedInOwner();
    }

    private static View row(ListView list, int position) {
        // A null convertView makes the adapter inflate a fresh row on each call, independent of
        // what the ListView has laid out.
        return list.getAdapter().getView(position, null, list);
    }

    private static List<String> dates(ListView list) {
        List<String> dates = new ArrayList<>();
        // Stopping at getCount() - 1 skips the footer, which has no record_time.
        for (int i = 0; i < list.getAdapter().getCount() - 1; i++) {
            dates.add(((TextView) row(list, i).findViewById(R.id.record_time)).getText().toString());
        }
        return dates;
    }

    @Test
    public void pagesCaptureAndMultiDelete() {
        ActivityCallRecord activity = Robolectric.buildActivity(ActivityCallRecord.class).setup().get();
        ListView list = activity.findViewById(R.id.list_record_alarm);
        // 15 per page, the footer loads the rest
        SmartDoorSupport.until(() -> list.getAdapter().getCount() == 15 + 1);
        // The request count taken before the footer click lets the next wait tell that a new page
        // request was really sent.
        int total = SmartDoorSupport.server.requestPaths().size();
        activity.findViewById(R.id.lv_add).performClick();
        // Both conditions are needed: a new request and more than the first page's 15 rows plus
        // the footer.
        SmartDoorSupport.until(() -> SmartDoorSupport.server.requestPaths().size() > total && list.getAdapter().getCount() > 16);
        int count = list.getAdapter().getCount() - 1;
        // Once nothing is left to load, the footer reads all_load_over.
        assertEquals(activity.getString(R.string.all_load_over), ((TextView) activity.findViewById(R.id.tv_more)).getText().toString());
        assertEquals("09:20", dates(list).get(0));

        // a tap shows the record's capture
        row(list, 0).findViewById(R.id.record_item).performClick();
        SmartDoorSupport.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent picture = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityPicDetailsLook.class.getName(), picture.getComponent().getClassName());
        // The path is the failure message, so a wrong path is shown when the check fails.
        assertTrue(picture.getStringExtra("path"), picture.getStringExtra("path").contains("capture-20"));

        // edit mode: pick two, delete them
        activity.findViewById(R.id.btn_more).performClick();
        // btn_more switches to edit mode, which shows the delete bar.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_activitycallrecord_del).getVisibility());
        // In edit mode a tap selects the row instead of opening its capture.
        row(list, 0).findViewById(R.id.record_item).performClick();
        row(list, 1).findViewById(R.id.record_item).performClick();
        activity.findViewById(R.id.iv_activityrecord_del).performClick();
        // The right button of the newest dialog confirms the deletion.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_rightbtn).performClick();
        // Two fewer rows than before, footer excluded.
        SmartDoorSupport.until(() -> list.getAdapter().getCount() - 1 == count - 2);
        assertFalse(dates(list).contains("09:20"));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_activitycallrecord_del).getVisibility());

        // the server lists them no more
        ActivityCallRecord again = Robolectric.buildActivity(ActivityCallRecord.class).setup().get();
        ListView list2 = again.findViewById(R.id.list_record_alarm);
        SmartDoorSupport.until(() -> list2.getAdapter().getCount() > 1);
        assertFalse(dates(list2).contains("09:20"));
    }
}
