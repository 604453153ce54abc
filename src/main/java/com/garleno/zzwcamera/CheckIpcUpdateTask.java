/*
 * Queries update information for one camera via sdk.checkIpcUpdate. On success the Response
 * receives the whole CheckIpcUpdate object, while a failure receives only the ErrorCode taken from
 * its res field.
 */
package com.garleno.zzwcamera;

import static com.norvivik.SDKCommonDef.ErrorCode.ERR_OK;

import com.norvivik.SDKCommonDef;
import com.norvivik.SDKCommonDef.CheckIpcUpdate;
import com.norvivik.SDKCommonDef.ErrorCode;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.iface.runTask;

class CheckIpcUpdateTask implements runTask
{
    final UserClient userClient;
    final String ipcId;
    final Response response;

    CheckIpcUpdateTask(UserClient oauthClientContext, String ipcId, Response response)
    {
        this.userClient = oauthClientContext;
        this.ipcId = ipcId;
        this.response = response;
    }

    @Override
    public void runTask()
    {
        CheckIpcUpdate code = userClient.sdk.checkIpcUpdate(ipcId);
        if (code == null)
        {
            // A null result means there is no object to read a code from, so the failure carries
            // null.
            response.CallBackFail(null);
            return;
        }
        ErrorCode err  = code.res;
        if (err == ERR_OK) {
            response.CallBackSuccess(code);
        } else {
            response.CallBackFail(err);
        }


    }
};
