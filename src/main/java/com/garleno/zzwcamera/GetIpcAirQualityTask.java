/*
 * Requests air-quality readings for one camera in one home between beginTime and endTime via
 * sdk.getIpcAirQuality. It then routes the result to the Response by its res code, sending the
 * whole object on ERR_OK.
 */
package com.garleno.zzwcamera;

import com.norvivik.SDKCommonDef;
import com.norvivik.SDKCommonDef.GetIpcAirQuality;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.iface.runTask;

class GetIpcAirQualityTask implements runTask
{
    final UserClient userClient;
    final String homeId;
    final String ipcID;
    /**
     * Both time bounds are passed to the SDK exactly as given; this class neither parses nor
     * checks them.
     */
    final String beginTime;
    final String endTime;
    final Response response;

    GetIpcAirQualityTask(UserClient oauthClientContext, String homeId,String ipcID,String beginTime,String endTime, Response response)
    {
        this.userClient = oauthClientContext;
        this.homeId = homeId;
        this.ipcID = ipcID;
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.response = response;
    }

    @Override
    public void runTask()
    {
        GetIpcAirQuality airQuality = userClient.sdk.getIpcAirQuality(homeId,ipcID,beginTime,endTime);

        if (airQuality == null) {
            // Without a result object there is no res, so the failure carries null.
            response.CallBackFail(null);
            return;
        }
        if (airQuality.res == SDKCommonDef.ErrorCode.ERR_OK) {
             response.CallBackSuccess(airQuality);
        } else {
            response.CallBackFail(airQuality.res);
        }
    }
};
