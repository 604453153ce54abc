/*
 * Loads all sensors for one home address through sdk.getHomeAllSensor and reports the outcome by
 * the res field of the result. ERR_OK passes the whole GetHomeAllSensor to CallBackSuccess, and
 * other codes go to CallBackFail.
 */
package com.garleno.zzwcamera;

import com.norvivik.SDKCommonDef;
import com.norvivik.SDKCommonDef.ErrorCode;
import com.norvivik.SDKCommonDef.GetHomeAllSensor;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.iface.runTask;

class GetHomeAllSensorTask implements runTask
{
    final UserClient userClient;
    final String addressID;
    final Response response;

    GetHomeAllSensorTask(UserClient oauthClientContext, String address, Response response)
    {
        this.userClient = oauthClientContext;
        this.addressID = address;
        this.response = response;
    }


    @Override
    public void runTask()
    {
         GetHomeAllSensor deviceList = userClient.sdk.getHomeAllSensor(addressID);

        if (deviceList == null)
        {
            // A null result returns without calling the Response, so the caller gets no callback
            // for this run.
            return;

        }
        if (deviceList.res == ErrorCode.ERR_OK)
        {
            response.CallBackSuccess(deviceList);
        } else
        {
            response.CallBackFail(deviceList.res);
        }
    }
}
