/*
 * Drives the camera control screen (ActivityCameraList) against the seeded CameraCloud and
 * CameraBackend, and checks that each user action reaches the camera's record in the cloud. The
 * @Before step resets the cloud and the "app" preferences, starts and resets the backend, grants
 * audio and storage permissions, signs in, and opens the screen with the address's camera list at
 * position 0. Each test then clicks views or popup rows and uses await to run the main looper
 * until the cloud, or the native player and voice shadows, show the result, because SDK calls
 * finish on other threads.
 */
package com.garleno.zzwcamera;

import static com.garleno.zzwcamera.CameraTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garleno.zzwcamear.R;
import com.garleno.zzwcamera.activity.ActivityCameraList;
import com.garleno.zzwcamera.activity.ActivitySensorsList;
import com.garleno.zzwcamera.activity.ActivityWificonfig;
import com.garleno.zzwcamera.util.UserUtilLib;
import com.kyleduo.switchbutton.SwitchButton;
import com.norvivik.SDKCommonDef;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import standin.CameraBackend;
import standin.CameraCloud;
import standin.CameraNativeShadows;

@RunWith(RobolectricTestRunner.class)
public class ActivityCameraListTest {
    /**
     * Kept so each test can pause and stop the screen itself at its end; a is the activity this
     * controller created.
     */
    private ActivityController<ActivityCameraList> c;
    private ActivityCameraList a;

    @Before
    public void open() {
        // appPrefs must run first: it resets CameraCloud and the native shadows, which get no
        // automatic reset, and writes the "app" preferences; house type "1" is the one that may
        // add cameras (see ActivityMainTest).
        appPrefs(CameraCloud.ADDRESS_NAME, "1");
        // The backend is started before reset so that reset acts on a running backend and every
        // test begins from the same backend state.
        CameraBackend.start();
        CameraBackend.reset();
        // Granted up front so the talk path (RECORD_AUDIO) and the snapshot save (storage) do not
        // stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // signIn waits until the seeded address's camera list arrives and also writes
        // camera_address and addressName into the "app" preferences.
        ArrayList<SDKCommonDef.IpcInfomation> ipcs = signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityCameraList.class);
        // The screen gets the whole list as a serializable extra plus the index to show; the
        // assertions below expect index 0 to be CameraCloud.CAMERA.
        intent.putExtra("ipcs", ipcs);
        intent.putExtra("position", 0);
        // setup() runs the activity through create, start, resume and visible, so its views can be
        // clicked at once.
        c = Robolectric.buildActivity(ActivityCameraList.class, intent).setup();
        a = c.get();
    }

    /**
     * The screen's menus are PopupWindows and Robolectric records only the latest one on the
     * application, so call this right after the click that opens the menu.
     */
    private PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void liveVideoTalkAndSnapshot() {
        // The control button toggles live video: the first press must start a cloud watch session,
        // turn the label to "stop" and open exactly one player in the media shadow.
        a.findViewById(R.id.but_ipc_control).performClick();
        await(() -> CameraCloud.isWatching(CameraCloud.CAMERA) && a.getString(R.string.stop)
                .equals(((TextView) a.findViewById(R.id.tv_control)).getText().toString()));
        assertEquals(1, CameraNativeShadows.ShadowMediaSDK.players().size());

        // Talk toggles the same way; a non-null voice shadow peer shows the native audio side
        // opened along with the cloud talk session.
        a.findViewById(R.id.but_ipc_talk).performClick();
        await(() -> CameraCloud.isTalking(CameraCloud.CAMERA) && CameraNativeShadows.ShadowVoiceControllerJni.peer() != null);
        // the stop uses the SSRC of the running talk, so the cloud ends that session
        a.findViewById(R.id.but_ipc_talk).performClick();
        await(() -> !CameraCloud.isTalking(CameraCloud.CAMERA) && CameraNativeShadows.ShadowVoiceControllerJni.peer() == null);

        // A second press on control ends the video; the wait needs both the cloud session gone and
        // the player list empty.
        a.findViewById(R.id.but_ipc_control).performClick();
        // the SDK closes the player on its pool thread after the cloud has ended the session
        await(() -> !CameraCloud.isWatching(CameraCloud.CAMERA) && CameraNativeShadows.ShadowMediaSDK.players().isEmpty());

        // Snapshots are saved under this folder; the check for exactly one file assumes no earlier
        // snapshot is already there.
        File dir = new File(UserUtilLib.getSDOrDataCardPath() + "/acmecam/cramearPic/");
        a.findViewById(R.id.but_take_pic).performClick();
        clickPopupItem(popup(), R.id.lv_activivtycamera_pop, a.getString(R.string.get_snapshoot_save));
        // the save reports its end on the screen after the file is written (a later report would
        // come into the next test)
        await(() -> dir.listFiles() != null && dir.listFiles().length == 1
                && a.getString(R.string.operation_success).equals(ShadowToast.getTextOfLatestToast()));
        c.pause().stop();
    }

    @Test
    public void settingsReachTheCamera() {
        a.findViewById(R.id.but_pic_reverse).performClick();
        clickPopupItem(popup(), R.id.lv_activivtycamera_pop, a.getString(R.string.vertical_reversal));
        // Choosing vertical reversal in the reverse menu must set the camera's reversetype to
        // E_vertical.
        await(() -> CameraCloud.camera(CameraCloud.CAMERA).reversetype == SDKCommonDef.EImageReverseType.E_vertical);

        // Each pair is a label in the "more" menu and text that the confirm hint for that row
        // contains; after the four confirms the wait checks that ipc_seeflashing,
        // openMotionDetection, level_up and voice_prompt_active are all true.
        int[][] toggles = {{R.string.flash_switch, R.string.flash_close}, {R.string.motion_switch, R.string.move_sense_close},
                {R.string.auto_levelup, R.string.self_upgrade_close}, {R.string.alarm_switch, R.string.alarm_voice_close}};
        for (int[] t : toggles) {
            a.findViewById(R.id.but_more).performClick();
            clickPopupItem(popup(), R.id.lv_activivtycamera_pop, a.getString(t[0]));
            // The hint can appear only after later looper turns, so awaitHint polls the shown
            // dialogs instead of reading the latest one at once.
            awaitHint(a.getString(t[1])).findViewById(R.id.btn_confirm).performClick();
        }
        await(() -> {
            SDKCommonDef.IpcInfomation i = CameraCloud.camera(CameraCloud.CAMERA);
            return i.ipc_seeflashing && i.openMotionDetection && i.level_up && i.voice_prompt_active;
        });

        ((SwitchButton) a.findViewById(R.id.switch_status)).setChecked(true);
        // The status switch is set directly rather than clicked; the wait shows its change reaches
        // safe_status in the cloud.
        await(() -> CameraCloud.camera(CameraCloud.CAMERA).safe_status);

        a.findViewById(R.id.but_more).performClick();
        clickPopupItem(popup(), R.id.lv_activivtycamera_pop, a.getString(R.string.osd));
        // The OSD row opens an AlertDialog; its edit_name field and positive button carry the new
        // OSD text.
        AlertDialog osd = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) osd.findViewById(R.id.edit_name)).setText("Gate");
        osd.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> "Gate".equals(CameraCloud.camera(CameraCloud.CAMERA).ipc_osd));

        // Tapping the camera name opens a dialog with the same edit_name field for renaming.
        a.findViewById(R.id.camera_name).performClick();
        AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) rename.findViewById(R.id.edit_name)).setText("Porch");
        rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> "Porch".equals(CameraCloud.camera(CameraCloud.CAMERA).name));

        a.findViewById(R.id.but_more).performClick();
        clickPopupItem(popup(), R.id.lv_activivtycamera_pop, a.getString(R.string.check_update));
        // The update hint shows because the seeded camera's ipc_version differs from
        // LATEST_FIRMWARE.
        android.app.Dialog update = awaitHint(a.getString(R.string.hava_new_version_upgrade));
        // The toast count is taken before confirming, so the wait accepts only a request_success
        // toast raised by this update and not an earlier one.
        int toasts = ShadowToast.shownToastCount();
        update.findViewById(R.id.btn_confirm).performClick();
        // the screen shows the update's result once the camera has it (a later one would come into the next test)
        await(() -> CameraCloud.LATEST_FIRMWARE.equals(CameraCloud.camera(CameraCloud.CAMERA).ipc_version)
                && ShadowToast.shownToastCount() > toasts
                && a.getString(R.string.request_success).equals(ShadowToast.getTextOfLatestToast()));
        c.pause().stop();
    }

    @Test
    public void wifiSensorsAndDelete() {
        a.findViewById(R.id.wifi_config).performClick();
        Intent wifi = shadowOf(a).getNextStartedActivity();
        // Wi-Fi settings open ActivityWificonfig with type 1 and the camera id, the same extras
        // changeWifiOfOnlineCamera builds for the change flow.
        assertEquals(ActivityWificonfig.class.getName(), wifi.getComponent().getClassName());
        assertEquals(1, wifi.getIntExtra("wifiConfigType", 0));
        assertEquals(CameraCloud.CAMERA, wifi.getStringExtra("id"));
        a.findViewById(R.id.rv_sensor).performClick();
        Intent sensors = shadowOf(a).getNextStartedActivity();
        assertEquals(ActivitySensorsList.class.getName(), sensors.getComponent().getClassName());
        assertEquals(CameraCloud.CAMERA, sensors.getStringExtra("ipcID"));
        // The sensor screen is built from the captured intent, so it loads the sensors of that
        // ipcID from the cloud; two rows are expected for the seeded camera.
        ActivitySensorsList list = Robolectric.buildActivity(ActivitySensorsList.class, sensors).setup().get();
        android.widget.ListView rows = (android.widget.ListView) list.findViewById(R.id.listview);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);

        // Delete path: the chooser popup's camera row, then the confirm dialog's positive button,
        // unbinds the camera; the screen finishes, the cloud no longer maps it to an address and
        // the backend no longer has it tied.
        a.findViewById(R.id.but_choose_ipc).performClick();
        popup().getContentView().findViewById(R.id.tv_item_cameraname).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> a.isFinishing());
        assertNull(CameraCloud.addressOf(CameraCloud.CAMERA));
        assertFalse(CameraBackend.isTied(CameraCloud.CAMERA));
    }
}
