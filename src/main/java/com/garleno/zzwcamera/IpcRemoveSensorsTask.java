/*
 * Removes one sensor, identified by id, from the camera ipcID through sdk.ipcRemoveSensors. It
 * sends the result to the Response: ERR_OK to CallBackSuccess and any other code to CallBackFail.
 */
package com.garleno.zzwcamera;

import com.norvivik.SDKCommonDef;
import com.norvivik.SDKCommonDef.ErrorCode;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.iface.runTask;

class IpcRemoveSensorsTask implements runTask
{
    final UserClient userClient;
    final String ipcID;
    final String  id;
    final Response response;

    IpcRemoveSensorsTask(UserClient oauthClientContext, String ipcID, String  id,Response response)
    {
        this.userClient = oauthClientContext;
        this.ipcID=ipcID;
        this.id=id;
        this.response = response;
    }


    @Override
    public void runTask()
    {
        ErrorCode res = userClient.sdk.ipcRemoveSensors(ipcID,id);

        // On null the task reports a failure to the Response.
        if (res == null) {
            // The argument here is null, so CallBackFail receives no ErrorCode value in this case.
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
