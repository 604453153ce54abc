package com.garleno.zzwcamera;

import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.garleno.zzwcamera.activity.ActivityMain;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

/** Shared set-up of the camera tests: the "app" preferences the door-intercom part writes, waits. */
public final class CameraTestSupport {
    private CameraTestSupport() {
    }

    /** The preferences the door-intercom part leaves for the camera module (an owner). */
    public static void appPrefs(String cellName, String houseType) {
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

    /** Runs the main looper until the condition holds (SDK calls run on the pool), at most 10 s. */
    public static void await(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10_000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("condition not reached in time");
                }
                ShadowLooper.idleMainLooper();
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
