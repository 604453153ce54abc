/*
 * Sets a camera's delay defence time through the SDK and reports the outcome to a Response
 * callback.
 */
package com.garleno.zzwcamera;

import com.norvivik.SDKCommonDef;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.iface.runTask;

class SetIpcDelayDefenceTimeTask implements runTask {

    private final String ipcId;
    /**
     * Passed as is, with no range or unit check in this class.
     */
    private final int time;
    private final Response response;
    private final UserClient userClient;
    SetIpcDelayDefenceTimeTask(UserClient userClient,
                               String ipcId, int time, Response response) {

        this.userClient = userClient;
        this.ipcId = ipcId;
        this.time = time;
        this.response = response;
    }

    @Override
    public void runTask() {
        // ERR_OK is the success payload; any other returned code goes to CallBackFail unchanged.
        SDKCommonDef.ErrorCode ret = userClient.sdk.appSetIpcDelayDefenceTime(ipcId, time);
        if (ret == SDKCommonDef.ErrorCode.ERR_OK) {
            response.CallBackSuccess(ret);
        } else {
            response.CallBackFail(ret);
        }
    }
}
