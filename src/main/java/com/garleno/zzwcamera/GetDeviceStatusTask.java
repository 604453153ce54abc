/*
 * Queries a sensor's status on a camera through the SDK and delivers the result to a Response
 * callback.
 */
package com.garleno.zzwcamera;

import com.norvivik.SDKCommonDef;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.iface.runTask;

class GetDeviceStatusTask implements runTask {

    private final String ipcId;
    private final String sensorId;
    private final Response response;
    private final UserClient userClient;
    GetDeviceStatusTask(UserClient userClient,
                        String ipcId, String sensorId, Response response) {

        this.userClient = userClient;
        this.ipcId = ipcId;
        this.sensorId = sensorId;
        this.response = response;
    }

    @Override
    public void runTask() {
        // On ERR_OK the full status object goes to CallBackSuccess; otherwise only res goes to
        // CallBackFail, and the status data is dropped.
        SDKCommonDef.AppGetDeviceStatus ret = userClient.sdk.appGetDeviceStatus(ipcId, sensorId);
        if (ret.res == SDKCommonDef.ErrorCode.ERR_OK) {
            response.CallBackSuccess(ret);
        } else {
            response.CallBackFail(ret.res);
        }
    }
}
