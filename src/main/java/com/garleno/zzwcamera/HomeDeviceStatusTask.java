/*
 * Reads the device status for one home via sdk.homeDeviceStatus and reports it by the res code of
 * the result. ERR_OK sends the whole HomeDeviceStatus to CallBackSuccess, and other codes go to
 * CallBackFail.
 */
package com.garleno.zzwcamera;

import com.norvivik.SDKCommonDef;
import com.norvivik.SDKCommonDef.HomeDeviceStatus;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.iface.runTask;

class HomeDeviceStatusTask implements runTask
{
    final UserClient userClient;
    final String homeId;
    final Response response;

    HomeDeviceStatusTask(UserClient oauthClientContext, String homeId, Response response)
    {
        this.userClient = oauthClientContext;
        this.homeId = homeId;
        this.response = response;
    }


    @Override
    public void runTask()
    {

        HomeDeviceStatus list = userClient.sdk.homeDeviceStatus(homeId);
        // When the SDK returns null neither callback runs, so the Response is left without an
        // answer.
        if(list!=null)
        {
            if (list.res == SDKCommonDef.ErrorCode.ERR_OK) {
                response.CallBackSuccess(list);
            } else {
                response.CallBackFail(list.res);
            }
        }
    }
}
