/*
 * Runs a batch of device actions. The DeviceEntity array is handed to sdk.deviceAction in one
 * call, and the res field of the returned DeviceAction decides which Response callback fires.
 */
package com.garleno.zzwcamera;

import com.norvivik.SDKCommonDef;
import com.norvivik.SDKCommonDef.DeviceAction;
import com.norvivik.SDKCommonDef.DeviceEntity;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.iface.runTask;

class DeviceActionTask implements runTask
{
    final UserClient userClient;
    /**
     * The field holds the caller's array itself, not a copy. Changes the caller makes to that
     * array before runTask runs are therefore seen by the SDK call.
     */
    final DeviceEntity[] deviceEntities;
    final Response response;

    DeviceActionTask(UserClient oauthClientContext, DeviceEntity[] deviceEntities, Response response)
    {
        this.userClient = oauthClientContext;
        this.deviceEntities = deviceEntities;
        this.response = response;
    }


    @Override
    public void runTask()
    {
        DeviceAction deviceAction = userClient.sdk.deviceAction(deviceEntities);
        // Success passes the whole DeviceAction; failure passes just its code, with a null code
        // reported as ERR_UNKNOWN.
        if (deviceAction.res != null)
        {
            if (deviceAction.res == SDKCommonDef.ErrorCode.ERR_OK)
            {
                response.CallBackSuccess(deviceAction);
            } else
            {
                response.CallBackFail(deviceAction.res);
            }
        } else
        {
            response.CallBackFail(SDKCommonDef.ErrorCode.ERR_UNKNOWN);
        }
    }
};
