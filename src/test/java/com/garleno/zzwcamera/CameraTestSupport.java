package com.garleno.zzwcamera;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.garleno.zzwcamear.R;
import com.garleno.zzwcamera.activity.ActivityMain;
import com.garleno.zzwcamera.activity.ActivityWificonfig;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import standin.CameraCloud;

/** Shared set-up of the camera tests: the "app" preferences the door-intercom part writes, waits. */
public final class CameraTestSupport {
    private CameraTestSupport() {
    }

    /** A fresh camera cloud and the preferences the door-intercom part leaves for the camera module. */
    public static void appPrefs(String cellName, String houseType) {
        // custom shadows get no automatic reset: every test starts from the seeded cloud
        CameraCloud.reset();
        standin.CameraNativeShadows.ShadowMediaSDK.reset();
        standin.CameraNativeShadows.ShadowVoiceControllerJni.reset();
        Context c = RuntimeEnvironment.getApplication();
        c.getSharedPreferences("app", Context.MODE_PRIVATE).edit()
                .putString("cell_name", cellName)
                .putString("user_house_type", houseType)
                .putString("token", "token-1")
                .putString("community_id", "c-1")
                .putString("build_id", "b-1")
                .putString("cell_id", "cell-1")
                .putString("ajbpsw", "ajb-secret")
                .commit();
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(c));
        }
    }

    /** The intent SmartDeviceFragment.launchCameraActivity builds. */
    public static Intent mainIntent(String phone, String pws, String addressId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityMain.class);
        intent.putExtra("phone", phone);
        intent.putExtra("pws", pws);
        intent.putExtra("addressId", addressId);
        return intent;
    }

    /** Signs in as CameraListFragment does and returns the cameras of the seeded address. */
    @SuppressWarnings("unchecked")
    public static java.util.ArrayList<com.norvivik.SDKCommonDef.IpcInfomation> signIn() {
        final Object[] out = new Object[1];
        final UserClient user = UserClient.getInstant();
        user.connectService(new com.garleno.zzwcamera.iface.Response() {
            public void CallBackSuccess(Object o) {
                user.LoginPublic(CameraCloud.MOBILE, CameraCloud.PASSWORD, "1234", new com.garleno.zzwcamera.iface.Response() {
                    public void CallBackSuccess(Object o) {
                        user.userGetAddressIpcs(CameraCloud.ADDRESS_ID, new com.garleno.zzwcamera.iface.Response() {
                            public void CallBackSuccess(Object o) {
                                out[0] = ((com.norvivik.SDKCommonDef.UserGetAddressIpcs) o).address_ipcs;
                            }

                            public void CallBackFail(com.norvivik.SDKCommonDef.ErrorCode e) {
                            }
                        });
                    }

                    public void CallBackFail(com.norvivik.SDKCommonDef.ErrorCode e) {
                    }
                });
            }

            public void CallBackFail(com.norvivik.SDKCommonDef.ErrorCode e) {
            }
        });
        await(() -> out[0] != null);
        Context c = RuntimeEnvironment.getApplication();
        c.getSharedPreferences("app", Context.MODE_PRIVATE).edit()
                .putString("camera_address", CameraCloud.ADDRESS_ID)
                .putString("addressName", CameraCloud.ADDRESS_NAME).commit();
        return (java.util.ArrayList<com.norvivik.SDKCommonDef.IpcInfomation>) out[0];
    }

    /** Taps the row of a popup menu (CameraPopLvAdapter rows) whose text is the given one. */
    public static void clickPopupItem(android.widget.PopupWindow popup, int listId, String text) {
        android.widget.ListView list = (android.widget.ListView) popup.getContentView().findViewById(listId);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            android.view.View row = list.getAdapter().getView(i, null, list);
            android.widget.TextView label = (android.widget.TextView) row.findViewById(com.garleno.zzwcamear.R.id.bt_item);
            if (text.equals(label.getText().toString())) {
                row.findViewById(com.garleno.zzwcamear.R.id.ll_popu_item).performClick();
                return;
            }
        }
        throw new AssertionError("no menu item " + text);
    }

    /** Waits for the showing hint dialog (fragment_dialog) whose text contains the given one. */
    public static android.app.Dialog awaitHint(String text) {
        final android.app.Dialog[] found = new android.app.Dialog[1];
        await(() -> {
            for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                android.view.View v = d.findViewById(com.garleno.zzwcamear.R.id.dialogContent);
                if (d.isShowing() && v instanceof android.widget.TextView
                        && ((android.widget.TextView) v).getText().toString().contains(text)) {
                    found[0] = d;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Signs in, moves the online camera to the second network its Wi-Fi change screen lists, with this password; waits for the screen to close. */
    public static ActivityWificonfig changeWifiOfOnlineCamera(String password) {
        appPrefs(CameraCloud.ADDRESS_NAME, "1");
        signIn();
        Intent change = new Intent(RuntimeEnvironment.getApplication(), ActivityWificonfig.class);
        change.putExtra("wifiConfigType", 1);
        change.putExtra("id", CameraCloud.CAMERA);
        change.putExtra("isOnline", true);
        ActivityWificonfig w = Robolectric.buildActivity(
                ActivityWificonfig.class, change).setup().get();
        Spinner spinner = (Spinner) w.findViewById(R.id.spinner_wifi);
        await(() -> spinner.getAdapter().getCount() == 2);
        spinner.setSelection(1);
        ShadowLooper.idleMainLooper();
        ((EditText) w.findViewById(R.id.edit_psw)).setText(password);
        w.findViewById(R.id.but_connect).performClick();
        await(w::isFinishing);
        return w;
    }

    /** Runs the main looper until the condition holds (SDK calls run on the pool), at most 10 s. */
    public static void await(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10_000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("condition not reached in time");
                }
                // also lets the simulated clock move, for the app's short delayed messages
                ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MILLISECONDS);
                Thread.sleep(5);
            }
            ShadowLooper.idleMainLooper();
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
