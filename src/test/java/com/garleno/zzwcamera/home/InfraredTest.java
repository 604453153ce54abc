/*
 * Walks the infrared repeater's appliance screens after sign-in. The first test opens the
 * repeater's appliance list, sends the TV's learned power key and learns its unlearned off key. It
 * then adds an appliance with a name, a room and a type, deletes a TV key, learns and renames an
 * air-conditioner mode key, edits that appliance's name and room and finally deletes it. Each step
 * is checked against the appliances and keys stored in CameraCloud. The second test opens the
 * control console once per appliance type and checks the fragment chosen and that the seeded power
 * key shows as learned.
 */
package com.garleno.zzwcamera.home;

import static com.garleno.zzwcamera.CameraTestSupport.*;
import static com.garleno.zzwcamera.home.RoomFragmentTest.layout;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;

import com.garleno.zzwcamear.R;
import com.garleno.zzwcamera.activity.ApplianceStudyActivity;
import com.garleno.zzwcamera.activity.ApplianceStudyControlActivity;
import com.garleno.zzwcamera.activity.ControlHomeApplianceActivity;
import com.garleno.zzwcamera.activity.StudyInfraredAddDeviceActivity;
import com.garleno.zzwcamera.activity.StudyInfraredDeviceListActivity;
import com.garleno.zzwcamera.fragment.appliance_fragment.AirConditioningFragment;
import com.garleno.zzwcamera.fragment.appliance_fragment.TVFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import standin.CameraCloud;

@RunWith(RobolectricTestRunner.class)
public class InfraredTest {

    @Test
    public void appliancesAreListedAddedDeletedAndTheirKeysSentLearnedAndDeleted() {
        appPrefs(CameraCloud.ADDRESS_NAME, "1");
        signIn();
        // the repeater row of the room page
        Intent control = new Intent(RuntimeEnvironment.getApplication(), ControlHomeApplianceActivity.class)
                .putExtra("ipcId", CameraCloud.CAMERA).putExtra("sensorSerialNumber", "s-ir-1")
                .putExtra("sensorId", "s-ir-1").putExtra("title_name", "IR repeater");
        // This screen reads the camera id under ipcId, while the study list below is given ipcid;
        // each screen gets the key spelling it is opened with here.
        ControlHomeApplianceActivity c = Robolectric.buildActivity(ControlHomeApplianceActivity.class, control).setup().get();
        RecyclerView apps = (RecyclerView) c.findViewById(R.id.rv_activitycontrolhomeappliance);
        // Only the seeded TV is listed at first, so its row is the single child after layout.
        await(() -> apps.getAdapter() != null && apps.getAdapter().getItemCount() == 1);
        // RecyclerView creates its child views only during a layout pass, so layout runs before
        // getChildAt; the same applies before every later row lookup on list.
        layout(apps);
        apps.getChildAt(0).findViewById(R.id.tv_item_studyinfraredlist).performClick();
        Intent console = shadowOf(c).getNextStartedActivity();
        assertEquals(ApplianceStudyControlActivity.class.getName(), console.getComponent().getClassName());
        // Appliance type 0 opens the TV console; this matches index 0 of the console table in the
        // second test.
        assertEquals(0, console.getIntExtra("appliancetype", -1));

        // the TV console sends the learned power key; the unlearned "off" key is learned first
        ApplianceStudyControlActivity tv = Robolectric.buildActivity(ApplianceStudyControlActivity.class, console).setup().get();
        assertTrue(tv.getSupportFragmentManager().findFragmentById(R.id.fl_appliancestudycontryactivity) instanceof TVFragment);
        await(() -> ((TVFragment) tv.getSupportFragmentManager().findFragmentById(R.id.fl_appliancestudycontryactivity)).getView() != null);
        TVFragment f = (TVFragment) tv.getSupportFragmentManager().findFragmentById(R.id.fl_appliancestudycontryactivity);
        // buttonStatus is filled in after the fragment's view exists, so the clicks wait for it;
        // isStatus_open being true means the power key is learned, so clicking it sends the key
        // rather than opening learning.
        await(() -> f.isAdded() && ReflectionHelpers.getField(f, "buttonStatus") != null
                && ((com.garleno.zzwteccamera.model.ButtonStatus) ReflectionHelpers.getField(f, "buttonStatus")).isStatus_open());
        tv.findViewById(R.id.ll_switch_open).performClick();
        // Exactly one key send is recorded for the power click.
        await(() -> CameraCloud.sentKeys().size() == 1);
        tv.findViewById(R.id.ll_switch_close).performClick();
        Intent learn = shadowOf(tv).getNextStartedActivity();
        assertEquals(ApplianceStudyActivity.class.getName(), learn.getComponent().getClassName());
        // The off key is unlearned, so its click starts ApplianceStudyActivity for key number 2
        // instead of sending anything.
        assertEquals(2, learn.getIntExtra("keyNumber", -1));
        ApplianceStudyActivity st = Robolectric.buildActivity(ApplianceStudyActivity.class, learn).setup().get();
        st.findViewById(R.id.fl_activitystudy_start).performClick();
        // While learning runs, the start control is made unclickable; finishing stores the key,
        // which brings the TV to two learned keys.
        await(() -> !st.findViewById(R.id.fl_activitystudy_start).isClickable());
        st.findViewById(R.id.btn_activitystudy_over).performClick();
        await(() -> CameraCloud.learnedKeys("s-ir-1", "Living room TV").size() == 2);

        // the repeater's study list: add an appliance, delete it again
        Intent study = new Intent(RuntimeEnvironment.getApplication(), StudyInfraredDeviceListActivity.class)
                .putExtra("ipcid", CameraCloud.CAMERA).putExtra("sensorSerialNumber", "s-ir-1").putExtra("sensorId", "s-ir-1");
        StudyInfraredDeviceListActivity sl = Robolectric.buildActivity(StudyInfraredDeviceListActivity.class, study).setup().get();
        sl.findViewById(R.id.but_menu_right).performClick();
        Intent add = shadowOf(sl).getNextStartedActivity();
        assertEquals(StudyInfraredAddDeviceActivity.class.getName(), add.getComponent().getClassName());
        StudyInfraredAddDeviceActivity ad = Robolectric.buildActivity(StudyInfraredAddDeviceActivity.class, add).setup().get();
        ((EditText) ad.findViewById(R.id.et_activitystudyinfrareddevic_name)).setText("Bedroom AC");
        ad.findViewById(R.id.tv_activitystudyinfrareddevice_select_room).performClick();
        // Picks the room at index 1 of the infraredroomlist choice, which the stored record below
        // shows as r-2.
        SensorsTest.pick(ad, "infraredroomlist", 1);
        RecyclerView types = (RecyclerView) ad.findViewById(R.id.rv_activitystudyinfrareddevice);
        layout(types);
        // Clicks the fourth type tile; the record below shows it stored as type 501.
        types.getChildAt(3).findViewById(R.id.ll_item_studyinfraredtype).performClick();
        ad.findViewById(R.id.but_menu_right).performClick();
        await(() -> CameraCloud.appliancesOf("s-ir-1").size() == 2);
        // Records read name/room/type, and the new appliance is appended after the TV at index 1.
        assertEquals("Bedroom AC/r-2/501", CameraCloud.appliancesOf("s-ir-1").get(1));

        // the TV's menu opens its console for learning: a learned key can be deleted there
        RecyclerView list = (RecyclerView) sl.findViewById(R.id.rv_activitustudyinfrared);
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(
                sl.findViewById(R.id.srl_studyinfrareddevicelist), "mListener")).onRefresh();
        // The list is refreshed through its private swipe listener and must then show both
        // appliances.
        await(() -> list.getAdapter().getItemCount() == 2);
        layout(list);
        list.getChildAt(0).findViewById(R.id.tv_item_studyinfraredlist).performClick();
        // The TV is row 0; item 1 of its row menu starts the control console, and the assert pins
        // that this path sets no control_home_appliace extra.
        findList(ShadowAlertDialog.getLatestAlertDialog()).performItemClick(null, 1, 1);
        Intent relearn = shadowOf(sl).getNextStartedActivity();
        assertNull(relearn.getStringExtra("control_home_appliace"));
        ApplianceStudyControlActivity tv2 = Robolectric.buildActivity(ApplianceStudyControlActivity.class, relearn).setup().get();
        TVFragment f2 = (TVFragment) tv2.getSupportFragmentManager().findFragmentById(R.id.fl_appliancestudycontryactivity);
        // The off key learned above must now show as learned in the reopened console before it is
        // clicked.
        await(() -> f2.isAdded() && ReflectionHelpers.getField(f2, "buttonStatus") != null
                && ((com.garleno.zzwteccamera.model.ButtonStatus) ReflectionHelpers.getField(f2, "buttonStatus")).isStatus_close());
        tv2.findViewById(R.id.ll_switch_close).performClick();
        // Clicking a learned key here opens a menu whose item 1 deletes the key, leaving only the
        // power key, stored as number:name.
        findList(ShadowAlertDialog.getLatestAlertDialog()).performItemClick(null, 1, 1);
        await(() -> CameraCloud.learnedKeys("s-ir-1", "Living room TV").equals(Arrays.asList("1:Power")));

        // the air conditioner learns a mode key and renames it
        layout(list);
        // Row 1 is the new air conditioner; its console arrives with appliance type 3, which maps
        // to AirConditioningFragment.
        list.getChildAt(1).findViewById(R.id.tv_item_studyinfraredlist).performClick();
        findList(ShadowAlertDialog.getLatestAlertDialog()).performItemClick(null, 1, 1);
        Intent acConsole = shadowOf(sl).getNextStartedActivity();
        assertEquals(3, acConsole.getIntExtra("appliancetype", -1));
        org.robolectric.android.controller.ActivityController<ApplianceStudyControlActivity> acc =
                Robolectric.buildActivity(ApplianceStudyControlActivity.class, acConsole).setup();
        ApplianceStudyControlActivity ac = acc.get();
        AirConditioningFragment af = (AirConditioningFragment) ac.getSupportFragmentManager().findFragmentById(R.id.fl_appliancestudycontryactivity);
        await(() -> af.isAdded() && ReflectionHelpers.getField(af, "buttonStatus") != null);
        ac.findViewById(R.id.tv_fragmentaircondition_model3).performClick();
        ApplianceStudyActivity st3 = Robolectric.buildActivity(ApplianceStudyActivity.class, shadowOf(ac).getNextStartedActivity()).setup().get();
        st3.findViewById(R.id.fl_activitystudy_start).performClick();
        await(() -> !st3.findViewById(R.id.fl_activitystudy_start).isClickable());
        st3.findViewById(R.id.btn_activitystudy_over).performClick();
        await(() -> CameraCloud.learnedKeys("s-ir-1", "Bedroom AC").size() == 1);
        // Pausing and resuming the console makes the fragment pick up the newly learned mode 3
        // key, whose learned flag is awaited next.
        acc.pause().resume();
        await(() -> ((com.garleno.zzwteccamera.model.ButtonStatus) ReflectionHelpers.getField(af, "buttonStatus")).isAir_status_3());
        ac.findViewById(R.id.tv_fragmentaircondition_model3).performClick();
        // Item 2 of a learned key's menu opens the rename dialog; confirming stores the key as
        // 3:Cool 24 and relabels the mode button.
        findList(ShadowAlertDialog.getLatestAlertDialog()).performItemClick(null, 2, 2);
        AlertDialog name = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) name.findViewById(R.id.et_item_amend_name)).setText("Cool 24");
        name.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> CameraCloud.learnedKeys("s-ir-1", "Bedroom AC").equals(Arrays.asList("3:Cool 24")));
        await(() -> "Cool 24".equals(((android.widget.TextView) ac.findViewById(R.id.tv_fragmentaircondition_model3)).getText().toString()));

        // edit its name and room
        layout(list);
        list.getChildAt(1).findViewById(R.id.tv_item_studyinfraredlist).performClick();
        // Item 0 of the row menu reopens the add screen with opentype edit, so the same form both
        // creates and edits an appliance.
        findList(ShadowAlertDialog.getLatestAlertDialog()).performItemClick(null, 0, 0);
        Intent editIntent = shadowOf(sl).getNextStartedActivity();
        assertEquals("edit", editIntent.getStringExtra("opentype"));
        StudyInfraredAddDeviceActivity ed = Robolectric.buildActivity(StudyInfraredAddDeviceActivity.class, editIntent).setup().get();
        ((EditText) ed.findViewById(R.id.et_activitystudyinfrareddevic_name)).setText("Study AC");
        ed.findViewById(R.id.tv_activitystudyinfrareddevice_select_room).performClick();
        // Room index 0 gives r-1; the record keeps type 501 and stays at index 1, so editing
        // updates in place rather than appending.
        SensorsTest.pick(ed, "infraredroomlist", 0);
        ed.findViewById(R.id.but_menu_right).performClick();
        await(() -> "Study AC/r-1/501".equals(CameraCloud.appliancesOf("s-ir-1").get(1)));

        // delete the new appliance from its menu
        layout(list);
        list.getChildAt(1).findViewById(R.id.tv_item_studyinfraredlist).performClick();
        // Item 2 of the row menu asks for deletion, and the positive button confirms it; both the
        // stored appliances and the list must drop back to one.
        findList(ShadowAlertDialog.getLatestAlertDialog()).performItemClick(null, 2, 2);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> CameraCloud.appliancesOf("s-ir-1").size() == 1 && list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void everyApplianceTypeGetsItsConsoleWithTheLearnedKeys() {
        appPrefs(CameraCloud.ADDRESS_NAME, "1");
        signIn();
        Class<?>[] consoles = {TVFragment.class, com.garleno.zzwcamera.fragment.appliance_fragment.STBFragment.class,
                com.garleno.zzwcamera.fragment.appliance_fragment.NetBoxFragment.class, AirConditioningFragment.class,
                com.garleno.zzwcamera.fragment.appliance_fragment.ProjectorFragment.class,
                com.garleno.zzwcamera.fragment.appliance_fragment.AmplifierFragment.class,
                com.garleno.zzwcamera.fragment.appliance_fragment.DVDFragment.class,
                com.garleno.zzwcamera.fragment.appliance_fragment.TV_STB_DVD_NetBoxFragment.class};
        // Each pass builds a console for one type index; index 7 is sent as -1 and must give the
        // combined TV, set-top box, DVD and network-box fragment. All passes use the seeded TV's
        // appliance id, so its learned power key must show in every console.
        for (int type = 0; type < consoles.length; type++) {
            Intent in = new Intent(RuntimeEnvironment.getApplication(), ApplianceStudyControlActivity.class)
                    .putExtra("appliancetype", type == 7 ? -1 : type).putExtra("ipcId", CameraCloud.CAMERA)
                    .putExtra("applianceId", CameraCloud.applianceId("s-ir-1", "Living room TV"))
                    .putExtra("sensorSerialNumber", "s-ir-1").putExtra("sensorId", "s-ir-1");
            ApplianceStudyControlActivity a = Robolectric.buildActivity(ApplianceStudyControlActivity.class, in).setup().get();
            android.support.v4.app.Fragment f = a.getSupportFragmentManager().findFragmentById(R.id.fl_appliancestudycontryactivity);
            assertEquals(consoles[type], f.getClass());
            // the power key (1) is learned for the seeded TV: every console shows it learned
            await(() -> ReflectionHelpers.getField(f, "buttonStatus") != null
                    && ((com.garleno.zzwteccamera.model.ButtonStatus) ReflectionHelpers.getField(f, "buttonStatus")).isStatus_open());
        }
    }

    /**
     * Searches the dialog's decor view, because the dialog's menu list is not reached by a known
     * id here.
     */
    private static ListView findList(AlertDialog d) {
        return findList((android.view.ViewGroup) d.getWindow().getDecorView());
    }

    /**
     * Searches depth first in child order and returns the first ListView found, or null when the
     * tree holds none.
     */
    private static ListView findList(android.view.ViewGroup g) {
        for (int i = 0; i < g.getChildCount(); i++) {
            android.view.View v = g.getChildAt(i);
            if (v instanceof ListView) return (ListView) v;
            if (v instanceof android.view.ViewGroup) {
                ListView l = findList((android.view.ViewGroup) v);
                if (l != null) return l;
            }
        }
        return null;
    }
}
