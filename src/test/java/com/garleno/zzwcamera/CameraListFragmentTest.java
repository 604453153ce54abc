/*
 * Signs in through ActivityMain and checks the camera list fragment: the pager of devices, the
 * scene row, pull to refresh, the firmware update menu, and first-time registration of a new
 * phone. Each test seeds the cloud with appPrefs, starts the screen with mainIntent, and waits
 * with await while sign-in and list loading finish on SDK threads. Clicks on pages, scenes and
 * menu rows are checked through the intents the screen starts or through changes in CameraCloud.
 * pref reads back what the screen stored in the "app" preferences.
 */
package com.garleno.zzwcamera;

import static com.garleno.zzwcamera.CameraTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garleno.zzwcamear.R;
import com.garleno.zzwcamera.activity.AJBGatewayActivity;
import com.garleno.zzwcamera.activity.ActivityCameraList;
import com.garleno.zzwcamera.activity.ActivityMain;
import com.garleno.zzwcamera.activity.ActivityScenceModel;
import com.norvivik.SDKCommonDef;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import standin.CameraCloud;

@RunWith(RobolectricTestRunner.class)
public class CameraListFragmentTest {

    private static String pref(String key) {
        // A missing key reads as "", so an address that was never stored shows as empty.
        return RuntimeEnvironment.getApplication().getSharedPreferences("app", Context.MODE_PRIVATE).getString(key, "");
    }

    @Test
    public void signsInListsCamerasAndScenesAndOpensThem() throws Exception {
        appPrefs(CameraCloud.ADDRESS_NAME, "1");
        ActivityController<ActivityMain> c = Robolectric.buildActivity(ActivityMain.class,
                mainIntent(CameraCloud.MOBILE, CameraCloud.PASSWORD, "")).setup();
        ActivityMain main = c.get();
        ViewPager pager = (ViewPager) main.findViewById(R.id.vp_camerafragment_device);
        RecyclerView scenes = (RecyclerView) main.findViewById(R.id.rv_fragmentcamera_switchscene);
        // Two pager pages, the camera and the gateway, and two scenes are expected once sign-in
        // and loading finish.
        await(() -> pager.getAdapter().getCount() == 2 && scenes.getAdapter().getItemCount() == 2);
        assertEquals(CameraCloud.ADDRESS_ID, pref("camera_address"));
        assertEquals("Front door", ((TextView) pager.getChildAt(0).findViewById(R.id.tv_camerafragment_device_name)).getText().toString());

        // a camera opens the camera screen with the list, the gateway its own screen
        pager.getChildAt(0).findViewById(R.id.iv_camerafragment_show).performClick();
        Intent cam = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityCameraList.class.getName(), cam.getComponent().getClassName());
        // The camera screen gets the whole list of two devices, not only the tapped one.
        assertEquals(2, ((List<?>) cam.getSerializableExtra("ipcs")).size());
        pager.setCurrentItem(1);
        // ViewPagerPages.page fetches the view of page 1 after the pager has moved to it.
        ViewPagerPages.page(pager, 1).findViewById(R.id.iv_camerafragment_show).performClick();
        Intent gw = shadowOf(main).getNextStartedActivity();
        assertEquals(AJBGatewayActivity.class.getName(), gw.getComponent().getClassName());
        assertEquals(CameraCloud.GATEWAY, ((SDKCommonDef.IpcInfomation) gw.getSerializableExtra("gateway")).ipc_id);

        // a scene button opens the scene in the cloud; the scene text opens the scene screen
        scenes.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        scenes.layout(0, 0, 1000, 200);
        scenes.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The scene at position 1 is sc-2, and the click must open it in the cloud.
        await(() -> CameraCloud.openedScences().contains("sc-2"));
        main.findViewById(R.id.tv_cameraframent_scene).performClick();
        assertEquals(ActivityScenceModel.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // pull to refresh shows what changed in the cloud
        CameraCloud.camera(CameraCloud.CAMERA).name = "Porch";
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) main.findViewById(R.id.id_swipe);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        await(() -> "Porch".equals(((TextView) ViewPagerPages.page(pager, 0).findViewById(R.id.tv_camerafragment_device_name)).getText().toString()));

        // the menu opens; "check update" lists the camera with older firmware and all-update
        main.findViewById(R.id.but_menu_right).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        ListView items = (ListView) menu.getContentView().findViewById(R.id.lv_pop);
        // The menu shows two rows before the update choice is made.
        assertEquals(2, items.getAdapter().getCount());
        clickPopupItem(menu, R.id.lv_pop, main.getString(R.string.ipc_check_update));
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != menu);
        ListView updates = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lv_pop);
        assertEquals(2, updates.getAdapter().getCount()); // the camera with older firmware, and "all"
        clickPopupItem(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow(), R.id.lv_pop,
                main.getString(R.string.all_update));
        // Choosing "all" must bring the older camera to LATEST_FIRMWARE.
        await(() -> CameraCloud.LATEST_FIRMWARE.equals(CameraCloud.camera(CameraCloud.CAMERA).ipc_version));

        // a camera added, pulled while the main thread is busy: the pager's list changes only where its
        // adapter is told, so a layout meanwhile finds the count the adapter was told
        assertEquals(SDKCommonDef.ErrorCode.ERR_OK, com.norvivik.SDK.getInstance().addressBindIpcs(CameraCloud.ADDRESS_ID,
                CameraCloud.ADDRESS_NAME, CameraCloud.NEW_ONLINE, "Garage").res);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        // One main-looper task runs and the sleep gives the SDK thread time to answer, so the
        // fetched list is ready while the pager is measured and laid out; the count must then
        // reach 3.
        shadowOf(android.os.Looper.getMainLooper()).runOneTask();
        Thread.sleep(500);
        pager.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1000, 1000);
        await(() -> pager.getAdapter().getCount() == 3);
        c.pause().stop().destroy();
    }

    @Test
    public void aNewPhoneIsRegisteredAndGetsItsAddress() {
        // A new phone number and cell name: ActivityMain registers the account, gets it an address
        // and stores that id in camera_address.
        appPrefs("Cell 7-702", "1");
        ActivityController<ActivityMain> c = Robolectric.buildActivity(ActivityMain.class,
                mainIntent("13900000002", "pw-2", "")).setup();
        await(() -> !pref("camera_address").isEmpty() && CameraCloud.hasAccount("13900000002"));
        List<String> ids = CameraCloud.addressIds("13900000002");
        // The new account must have exactly one address, and it must be the one the screen stored.
        assertEquals(1, ids.size());
        assertEquals(ids.get(0), pref("camera_address"));
        View empty = c.get().findViewById(R.id.iv_fragmentcameralist_empty);
        // The new address has no cameras, so the empty-list image shows.
        await(() -> empty.getVisibility() == View.VISIBLE);
        c.pause().stop().destroy();
    }
}
