/*
 * Sends the isOpenMotionDetection flag for one camera to sdk.ipcMotionSwitch. It maps the returned
 * ErrorCode onto the Response callbacks: ERR_OK to CallBackSuccess and any other code to
 * CallBackFail.
 */
package com.garleno.zzwcamera;

import static com.norvivik.SDKCommonDef.ErrorCode.ERR_OK;

import com.norvivik.SDKCommonDef;
import com.norvivik.SDKCommonDef.ErrorCode;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.iface.runTask;

class IpcMotionSwitchTask implements runTask
{
    final UserClient userClient;
    final String ipcId;
    final boolean isOpenMotionDetection;
    final Response response;

    IpcMotionSwitchTask(UserClient oauthClientContext,String ipcId,boolean isOpenMotionDetection, Response response)
    {
        this.userClient = oauthClientContext;
        this.ipcId = ipcId;
        this.isOpenMotionDetection = isOpenMotionDetection;
        this.response = response;
    }
    @Override
    public void runTask()
    {
        ErrorCode code = userClient.sdk.ipcMotionSwitch(ipcId,isOpenMotionDetection);
        if (code == null)
        {
            // A null code fails with null, so each run reaches one callback unless the SDK call
            // throws.
            response.CallBackFail(null);
            return;
        }
        if (code == ERR_OK) {
            response.CallBackSuccess(code);
        } else {
            response.CallBackFail(code);
        }


    }
};
