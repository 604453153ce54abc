package com.torrovia.doorbellphone;

import com.torrovia.doorbellphone.net.body.bean.InitUserBean;
import com.torrovia.doorbellphone.net.body.bean.LoginBean;
import com.torrovia.doorbellphone.net.body.request.RLogin;
import com.torrovia.doorbellphone.net.body.request.RToken;
import com.torrovia.doorbellphone.net.core.RequestApi;
import com.torrovia.doorbellphone.util.AppUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import standin.BackendServer;

/**
 * Shared setup of the door-intercom tests: one backend stand-in per test JVM (the app's Retrofit
 * client keeps the first base URL), APP bound to the test's application, bounded waits.
 */
public final class DoorbellTestEnv {
    private static BackendServer server;

    private DoorbellTestEnv() {
    }

    /** Starts the backend stand-in once and binds APP to this test's application. */
    public static synchronized BackendServer init() {
        // Retrofit delivers its callbacks on the main thread when it runs on Android; it tells
        // Android by the VM name, which the test JVM does not carry.
        System.setProperty("java.vm.name", "Dalvik");
        if (server == null) {
            try {
                server = new BackendServer().start();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        // another test's backend may have taken the upload setting (PictureUploader keeps the first)
        System.setProperty("smarthouse.qiniu", server.uploadHost());
        APP.init(RuntimeEnvironment.getApplication());
        return server;
    }

    /** Runs the main looper until the condition holds; false after timeoutMs. */
    public static boolean waitFor(Callable<Boolean> condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        try {
            while (System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                if (condition.call()) {
                    return true;
                }
                Thread.sleep(20);
            }
            ShadowLooper.idleMainLooper();
            return condition.call();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Logs the seeded owner in against the stand-in and stores the session as the login screen
     * does (token, phone, name, default house), for tests of screens behind the login.
     */
    public static void loginAsOwner() {
        init();
        try {
            LoginBean login = RequestApi.getInstance().getRequestAdapter().login(new RLogin(BackendServer.OWNER_PHONE,
                    AppUtils.xteaEncrypt(BackendServer.OWNER_PASSWORD), "test" + System.currentTimeMillis(), new ArrayList<String>()))
                    .execute().body();
            String token = login.getToken();
            InitUserBean user = RequestApi.getInstance().getRequestAdapter().initUser(new RToken(token)).execute().body();
            InitUserBean.ListBean house = user.getList().get(0);
            AppUtils.SharedPerferencesCreat("app", "loginphone", BackendServer.OWNER_PHONE);
            AppUtils.SharedPerferencesCreat("app", "token", token);
            AppUtils.SharedPerferencesCreat("app", "name", user.getName());
            AppUtils.SharedPerferencesCreat("app", "id", user.getUserId());
            AppUtils.SharedPerferencesCreat("app", "area_id", house.getAreaId());
            AppUtils.SharedPerferencesCreat("app", "community_id", house.getCommunityId());
            AppUtils.SharedPerferencesCreat("app", "community_name", house.getCommunityName());
            AppUtils.SharedPerferencesCreat("app", "build_id", house.getBuildId());
            AppUtils.SharedPerferencesCreat("app", "build_name", house.getBuildName());
            AppUtils.SharedPerferencesCreat("app", "build_num", house.getBuildNum());
            AppUtils.SharedPerferencesCreat("app", "cell_id", house.getCellId());
            AppUtils.SharedPerferencesCreat("app", "cell_name", house.getCellName());
            AppUtils.SharedPerferencesCreat("app", "cell_num", house.getCellNum());
            AppUtils.SharedPerferencesCreat("app", "user_house_type", String.valueOf(house.getType()));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
