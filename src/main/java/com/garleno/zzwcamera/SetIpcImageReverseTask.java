/*
 * Applies an EImageReverseType setting to one camera with sdk.setIpcImageReverse. It reports the
 * ErrorCode to the Response, counting only ERR_OK as success.
 */
package com.garleno.zzwcamera;

import static com.norvivik.SDKCommonDef.ErrorCode.ERR_OK;

import com.norvivik.SDKCommonDef;
import com.norvivik.SDKCommonDef.ErrorCode;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.iface.runTask;

class SetIpcImageReverseTask implements runTask
{
    final UserClient userClient;
    final String ipcId;
    /**
     * The enum value goes to the SDK unchanged; this class has no mapping of its own from reverse
     * types to device settings.
     */
    final SDKCommonDef.EImageReverseType type;
    final Response response;

    SetIpcImageReverseTask(UserClient oauthClientContext,String ipcId,SDKCommonDef.EImageReverseType type, Response response)
    {
        this.userClient = oauthClientContext;
        this.ipcId = ipcId;
        this.type = type;
        this.response = response;
    }
    @Override
    public void runTask()
    {
        ErrorCode code = userClient.sdk.setIpcImageReverse(ipcId,type);
        if (code == null)
        {
            // A null code fails with a null argument.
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
