/*
 * Sends the isOpen flag for one camera, identified by ipcId, through sdk.appIPCSeeFlashing. It
 * passes the resulting ErrorCode to the Response: ERR_OK goes to CallBackSuccess and anything else
 * to CallBackFail.
 */
package com.garleno.zzwcamera;

import static com.norvivik.SDKCommonDef.ErrorCode.ERR_OK;

import com.norvivik.SDKCommonDef;
import com.norvivik.SDKCommonDef.ErrorCode;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.iface.runTask;

class AppIpcSeeFlashingTask implements runTask
{
    final UserClient userClient;
    final String ipcId;
    final boolean isOpen;
    final Response response;

    AppIpcSeeFlashingTask(UserClient oauthClientContext, String ipcId, boolean isOpen, Response response)
    {
        this.userClient = oauthClientContext;
        this.ipcId = ipcId;
        this.isOpen = isOpen;
        this.response = response;
    }

    @Override
    public void runTask()
    {
        ErrorCode code = userClient.sdk.appIPCSeeFlashing(ipcId,isOpen);

        // A null code is not equal to ERR_OK, so it falls through to CallBackFail(null).
        if (code == ERR_OK) {
            response.CallBackSuccess(code);
        } else {
            response.CallBackFail(code);
        }


    }
};
