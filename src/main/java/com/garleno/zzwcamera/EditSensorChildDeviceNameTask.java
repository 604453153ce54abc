/*
 * Renames a sensor child device through the SDK and reports to a Response. It has the same shape
 * as EditDeviceNameTask but is routed to a different SDK method. Arguments are stored at
 * construction and used once in runTask.
 */
package com.garleno.zzwcamera;

import com.norvivik.SDKCommonDef;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.iface.runTask;

class EditSensorChildDeviceNameTask implements runTask {

    private final String deviceId;
    private final String deviceName;
    private final Response response;
    private final UserClient userClient;
    EditSensorChildDeviceNameTask(UserClient userClient,
                       String deviceId, String deviceName, Response response) {

        this.userClient = userClient;
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.response = response;
    }

    @Override
    public void runTask() {
        // Success passes ERR_OK itself; other codes go to CallBackFail unchanged.
        SDKCommonDef.ErrorCode ret = userClient.sdk.editSensorChildDeviceName(deviceId, deviceName);
        if (ret == SDKCommonDef.ErrorCode.ERR_OK) {
            response.CallBackSuccess(ret);
        } else {
            response.CallBackFail(ret);
        }
    }
}
