/*
 * Renames a device through the SDK and reports the outcome to a Response callback. Unlike the
 * appliance tasks it needs only a device id and the new name, with no camera or sensor id.
 */
package com.garleno.zzwcamera;

import com.norvivik.SDKCommonDef;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.iface.runTask;

class EditDeviceNameTask implements runTask {

    private final String deviceId;
    private final String deviceName;
    private final Response response;
    private final UserClient userClient;
    EditDeviceNameTask(UserClient userClient,
                       String deviceId, String deviceName, Response response) {

        this.userClient = userClient;
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.response = response;
    }

    @Override
    public void runTask() {
        // ERR_OK reaches CallBackSuccess as the payload; any other code reaches CallBackFail
        // unchanged.
        SDKCommonDef.ErrorCode ret = userClient.sdk.editDeviceName(deviceId, deviceName);
        if (ret == SDKCommonDef.ErrorCode.ERR_OK) {
            response.CallBackSuccess(ret);
        } else {
            response.CallBackFail(ret);
        }
    }
}
