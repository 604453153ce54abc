/*
 * Fetches the sensors listed under one device id through the sdk's userGetAddressIpcSensors. The
 * outcome goes to a Response: ERR_OK gives CallBackSuccess with the whole UserGetAddressIpcSensors
 * result, and any other code gives CallBackFail with that code.
 */
package com.garleno.zzwcamera;

import com.norvivik.SDKCommonDef;
import com.norvivik.SDKCommonDef.ErrorCode;
import com.norvivik.SDKCommonDef.UserGetAddressIpcSensors;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.iface.runTask;

class UserClient$32 implements runTask
{
    final String ipcID;
    final Response response;
    final UserClient userClient;
    
    UserClient$32(final UserClient client, final String ipcID, final Response response) {
        this.userClient = client;
        this.ipcID = ipcID;
        this.response = response;
    }
    
    @Override
    public void runTask() {
        final SDKCommonDef.UserGetAddressIpcSensors res = this.userClient.sdk.userGetAddressIpcSensors(this.ipcID);
        // If the sdk returns null, neither callback runs.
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
