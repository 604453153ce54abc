/*
 * Binds one sensor, given by id, type code and name, to the camera ipcID with a single
 * sdk.ipcBindSensors call. It forwards the ErrorCode to the Response according to whether it
 * equals ERR_OK.
 */
package com.garleno.zzwcamera;

import com.norvivik.SDKCommonDef;
import com.norvivik.SDKCommonDef.ErrorCode;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.iface.runTask;

class IpcBindSensorsTask implements runTask
{
    final UserClient userClient;
    final String ipcID;
    final String  id;
    /**
     * A raw int handed to the SDK without any check.
     */
    final  int sensorType;
    final String name;
    final Response response;

    IpcBindSensorsTask(UserClient oauthClientContext, String ipcID, String  id, int sensorType, String name,Response response)
    {
        this.userClient = oauthClientContext;
        this.ipcID=ipcID;
        this.id=id;
        this.sensorType=sensorType;
        this.name=name;
        this.response = response;
    }


    @Override
    public void runTask()
    {
        ErrorCode res = userClient.sdk.ipcBindSensors(ipcID,id,sensorType,name);
        // A null code ends the run without calling either Response method.
        if (res == null)
            return;

        if (res == SDKCommonDef.ErrorCode.ERR_OK) {
            response.CallBackSuccess(res);
        } else {
            response.CallBackFail(res);
        }
    }
}
