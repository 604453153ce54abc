/*
 * Binds the sensors described by an AppSensorInfo to a room and a camera through one
 * sdk.homeBindSensors call. It passes the returned ErrorCode to the Response, ERR_OK as success
 * and any other non-null code as failure.
 */
package com.garleno.zzwcamera;

import com.norvivik.SDKCommonDef;
import com.norvivik.SDKCommonDef.AppSensorInfo;
import com.norvivik.SDKCommonDef.ErrorCode;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.iface.runTask;

class HomeBindSensorsTask implements runTask
{
    final UserClient userClient;
    final String roomId;
    final String ipcID;
    /**
     * The SDK receives the same object the caller supplied; this class neither reads nor copies
     * its fields.
     */
    final AppSensorInfo appSensorInfo;
    final Response response;

    HomeBindSensorsTask(UserClient oauthClientContext,String roomId, String ipcID, AppSensorInfo appSensorInfo,Response response)
    {
        this.userClient = oauthClientContext;
        this.roomId=roomId;
        this.ipcID=ipcID;
        this.appSensorInfo=appSensorInfo;
        this.response = response;
    }


    @Override
    public void runTask()
    {
        ErrorCode res = userClient.sdk.homeBindSensors(roomId, ipcID,appSensorInfo);
        // Null from the SDK is reported as a failure.
        if (res == null) {
            response.CallBackFail(res);
            return;
        }

        if (res == SDKCommonDef.ErrorCode.ERR_OK) {
            response.CallBackSuccess(res);
        } else {
            response.CallBackFail(res);
        }
    }
}
