/*
 * Checks a phone number via sdk.mobileExists, together with the shared UserClient.appTypeValue. It
 * routes the MobileExists result to the Response by its res code, sending the whole object on
 * ERR_OK.
 */
package com.garleno.zzwcamera;

import com.norvivik.SDKCommonDef;
import com.norvivik.SDKCommonDef.MobileExists;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.iface.runTask;

class MobileExistsTask implements runTask
{
    final UserClient userClient;
    final String phone;
    final Response response;

    MobileExistsTask(UserClient userClient, String phone,Response response)
    {
        this.userClient = userClient;
        this.phone=phone;
        this.response = response;
    }


    @Override
    public void runTask()
    {
        // appTypeValue is a static field of UserClient, so every task sends the same value
        // whichever client instance runs it.
        MobileExists accessToken = userClient.sdk.mobileExists(phone, UserClient.appTypeValue);
        if (accessToken.res == SDKCommonDef.ErrorCode.ERR_OK) {
            response.CallBackSuccess(accessToken);
        } else {
            response.CallBackFail(accessToken.res);
        }
    }
}
