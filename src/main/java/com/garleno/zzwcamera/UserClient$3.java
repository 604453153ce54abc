/*
 * Logs a user in through the sdk with a fixed language, time zone and trailing flag. It then asks
 * the sdk for the user's addresses before reporting the login outcome. ERR_OK gives
 * CallBackSuccess with the code, and any other code gives CallBackFail with the code.
 */
package com.garleno.zzwcamera;

import com.norvivik.SDKCommonDef;
import com.norvivik.SDKCommonDef.ErrorCode;
import com.norvivik.SDKCommonDef.LangType;
import com.norvivik.SDKCommonDef.UserLogin;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.iface.runTask;

class UserClient$3 implements runTask
{
    final String deviceId;
    final Response response;
    final String password;
    final UserClient userClient;
    final String username;
    
    UserClient$3(final UserClient client, final String username, final String password, final String deviceId, final Response response) {
        this.userClient = client;
        this.username = username;
        this.password = password;
        this.deviceId = deviceId;
        this.response = response;
    }
    
    @Override
    public void runTask() {
        // appTypeValue is read from a static field of UserClient rather than held by this task.
        // The language is fixed to Lang_chs and the zone to "UTC+8" with 28800.
        final SDKCommonDef.UserLogin login = this.userClient.sdk.userLogin(this.username, this.password, UserClient.appTypeValue, SDKCommonDef.LangType.Lang_chs, "UTC+8", 28800, this.deviceId, 1);
        // userGetAddress runs whatever the login result was, and its return value is not used.
        this.userClient.sdk.userGetAddress();
        if (login.res == SDKCommonDef.ErrorCode.ERR_OK) {
            this.response.CallBackSuccess(login.res);
        }
        else {
            this.response.CallBackFail(login.res);
        }
    }
}
