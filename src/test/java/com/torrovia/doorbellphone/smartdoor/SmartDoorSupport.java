package com.torrovia.doorbellphone.smartdoor;

import com.torrovia.doorbellphone.DoorbellTestEnv;
import com.torrovia.doorbellphone.net.body.bean.InitUserBean;
import com.torrovia.doorbellphone.net.body.request.RToken;
import com.torrovia.doorbellphone.net.core.RequestApi;
import com.torrovia.doorbellphone.util.AppUtils;

import java.util.concurrent.Callable;

import standin.BackendServer;

/** Test setup of the smart-door screens: the shared backend stand-in, the owner logged in, house cell-1. */
final class SmartDoorSupport {

    static BackendServer server;

    /** Logs the owner in as the login screen does; the door password is the server's current one. */
    static void loggedInOwner() throws Exception {
        server = DoorbellTestEnv.init();
        DoorbellTestEnv.loginAsOwner();
        InitUserBean user = RequestApi.getInstance().getRequestAdapter()
                .initUser(new RToken(AppUtils.ReadSharedPerference("app", "token"))).execute().body();
        pref("openpsw", user.getOpenpsw());
    }

    static void pref(String key, String value) {
        AppUtils.SharedPerferencesCreat("app", key, value);
    }

    /** Runs the main looper until the condition holds (network answers arrive on it), at most 10 s. */
    static void until(Callable<Boolean> condition) {
        if (!DoorbellTestEnv.waitFor(condition, 10000)) {
            throw new AssertionError("timed out waiting");
        }
    }

    private SmartDoorSupport() {
    }
}
