/*
 * Sends the isLevelUp flag for one camera to sdk.ipcAutoLevelUp and reports the returned ErrorCode
 * to the Response. ERR_OK counts as success and anything else as failure, so each run ends in one
 * callback.
 */
package com.garleno.zzwcamera;

import static com.norvivik.SDKCommonDef.ErrorCode.ERR_OK;

import com.norvivik.SDKCommonDef;
import com.norvivik.SDKCommonDef.ErrorCode;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.iface.runTask;

class IpcAutoLevelUpTask implements runTask
{
    final UserClient userClient;
    final String ipcId;
    final boolean isLevelUp;
    final Response response;

    IpcAutoLevelUpTask(UserClient oauthClientContext, String ipcId, boolean isLevelUp, Response response)
    {
        this.userClient = oauthClientContext;
        this.ipcId = ipcId;
        this.isLevelUp = isLevelUp;
        this.response = response;
    }
    @Override
    public void runTask()
    {
        ErrorCode code = userClient.sdk.ipcAutoLevelUp(ipcId,isLevelUp);
        if (code == null)
        {
            // code is null at this point, so the failure is reported with a null argument.
            response.CallBackFail(code);
            return;
        }
        if (code == ERR_OK) {
            response.CallBackSuccess(code);
        } else {
            response.CallBackFail(code);
        }


    }
};
