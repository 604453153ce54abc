/*
 * Registers a single account through the sdk's batch registration call. The username and password
 * are put into one UserRegister, wrapped in a one-element array and sent with appTypeValue. ERR_OK
 * yields CallBackSuccess with the MutiUsersRegitser result, and any other code yields CallBackFail
 * with that code.
 */
package com.garleno.zzwcamera;

import com.norvivik.SDKCommonDef;
import com.norvivik.SDKCommonDef.ErrorCode;
import com.norvivik.SDKCommonDef.MutiUsersRegitser;
import com.norvivik.SDKCommonDef.UserRegister;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.iface.runTask;

class UserClient$2 implements runTask
{
    final int appTypeValue;
    final Response response;
    final String password;
    final UserClient userClient;
    final String username;
    
    UserClient$2(final UserClient client, final String username, final String password, final int appTypeValue, final Response response) {
        this.userClient = client;
        this.username = username;
        this.password = password;
        this.appTypeValue = appTypeValue;
        this.response = response;
    }
    
    @Override
    public void runTask() {
        // The batch call takes an array, so a one-slot array is created first and filled once the
        // entry is built.
        final SDKCommonDef.UserRegister[] users = { null };
        final SDKCommonDef.UserRegister user = new SDKCommonDef.UserRegister();
        // The username goes into the mobile field, and its format is not checked here.
        user.mobile = this.username;
        user.pwd = this.password;
        users[0] = user;
        final SDKCommonDef.MutiUsersRegitser res = this.userClient.sdk.mutiUsersRegister(users, this.appTypeValue);
        // If the sdk returns null, no callback is made.
        if (res != null) {
            if (res.res == SDKCommonDef.ErrorCode.ERR_OK) {
                this.response.CallBackSuccess(res);
            }
            else {
                this.response.CallBackFail(res.res);
            }
        }
    }
}
