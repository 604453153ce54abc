package com.garleno.zzwcamera;

import static com.garleno.zzwcamera.CameraTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.garleno.zzwcamear.R;
import com.garleno.zzwcamera.activity.AJBGatewayActivity;
import com.garleno.zzwcamera.activity.AJBGatewayInfoActivity;
import com.garleno.zzwcamera.activity.ActivitySensorsList;
import com.garleno.zzwcamera.activity.ActivityWificonfig;
import com.norvivik.SDKCommonDef;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.CameraBackend;
import standin.CameraCloud;

@RunWith(RobolectricTestRunner.class)
public class AJBGatewayActivityTest {

    @Test
    public void gatewayOperationsReachTheCloud() {
        appPrefs(CameraCloud.ADDRESS_NAME, "1");
        CameraBackend.start();
        CameraBackend.reset();
        CameraCloud.camera(CameraCloud.GATEWAY).ipc_version = "1.0.0";
        CameraCloud.camera(CameraCloud.GATEWAY).delay_defence_times = 30;
        SDKCommonDef.IpcInfomation gateway = signIn().get(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AJBGatewayActivity.class);
        intent.putExtra("gateway", gateway);
        ActivityController<AJBGatewayActivity> c = Robolectric.buildActivity(AJBGatewayActivity.class, intent).setup();
        AJBGatewayActivity a = c.get();

        a.findViewById(R.id.tv_activitygateway_gatewayname).performClick();
        AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) rename.findViewById(R.id.edit_name)).setText("Hall gateway");
        rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> "Hall gateway".equals(CameraCloud.camera(CameraCloud.GATEWAY).name));

        a.findViewById(R.id.tv_activitygateway_update).performClick();
        awaitHint("Firmware " + CameraCloud.LATEST_FIRMWARE).findViewById(R.id.btn_confirm).performClick();
        await(() -> CameraCloud.LATEST_FIRMWARE.equals(CameraCloud.camera(CameraCloud.GATEWAY).ipc_version));

        a.findViewById(R.id.tv_activitygateway_voice).performClick();
        await(() -> CameraCloud.camera(CameraCloud.GATEWAY).voice_prompt_active);
        a.findViewById(R.id.tv_activitygateway_restore).performClick();
        await(() -> !CameraCloud.camera(CameraCloud.GATEWAY).voice_prompt_active);

        // arming also clears the arming delay
        a.findViewById(R.id.tv_activitygateway_security).performClick();
        await(() -> CameraCloud.camera(CameraCloud.GATEWAY).safe_status
                && CameraCloud.camera(CameraCloud.GATEWAY).delay_defence_times == 0
                && a.getString(R.string.on_securityed).equals(((TextView) a.findViewById(R.id.tv_activitygateway_security)).getText().toString()));

        a.findViewById(R.id.tv_activitygateway_sensor_device).performClick();
        assertEquals(ActivitySensorsList.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.tv_activitygateway_wifi).performClick();
        Intent wifi = shadowOf(a).getNextStartedActivity();
        assertEquals(ActivityWificonfig.class.getName(), wifi.getComponent().getClassName());
        assertTrue(wifi.getBooleanExtra("isOnline", false));
        a.findViewById(R.id.tv_activitygateway_info).performClick();
        Intent info = shadowOf(a).getNextStartedActivity();
        AJBGatewayInfoActivity shown = Robolectric.buildActivity(AJBGatewayInfoActivity.class, info).setup().get();
        assertEquals(CameraCloud.GATEWAY, ((TextView) shown.findViewById(R.id.tv_deviceinfo_num)).getText().toString());
        assertEquals("Hall gateway", ((TextView) shown.findViewById(R.id.tv_deviceinfo_name)).getText().toString());

        a.findViewById(R.id.ib_activitygateway_control).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_item_cameraname).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(a::isFinishing);
        assertNull(CameraCloud.addressOf(CameraCloud.GATEWAY));
        assertFalse(CameraBackend.isTied(CameraCloud.GATEWAY));
    }

    @Test
    public void anUpdateCheckTheCloudRefusesIsShownAsAnUnknownError() {
        appPrefs(CameraCloud.ADDRESS_NAME, "1");
        SDKCommonDef.IpcInfomation gateway = signIn().get(1);
        CameraCloud.reset(); // the session is gone: the check answers ERR_USER_OFFLINE
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AJBGatewayActivity.class);
        intent.putExtra("gateway", gateway);
        AJBGatewayActivity a = Robolectric.buildActivity(AJBGatewayActivity.class, intent).setup().get();
        a.findViewById(R.id.tv_activitygateway_update).performClick();
        await(() -> a.getString(R.string.not_know_error).equals(ShadowToast.getTextOfLatestToast()));
    }
}
