/*
 * Sends one key press for a home appliance through the SDK and reports the result to a Response.
 * The appliance is addressed by camera, sensor serial number, sensor id and appliance id, plus a
 * key number. Arguments are captured at construction so the task can run later, and each run
 * invokes exactly one callback.
 */
package com.garleno.zzwcamera;

import com.norvivik.SDKCommonDef;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.iface.runTask;

class ControlApplianceKeyButtonTask implements runTask {

    private final String ipcId;
    private final String sensorSerialNumber;
    private final String sensorId;
    private final String homeApplianceId;
    /**
     * Forwarded to the SDK unchanged, with no range check here.
     */
    private final int keyNumber;
    private final Response response;
    private final UserClient userClient;
    ControlApplianceKeyButtonTask(UserClient userClient,
                                  String ipcId, String sensorSerialNumber, String sensorId, String homeApplianceId, int keyNumber, Response response) {

        this.userClient = userClient;
        this.ipcId = ipcId;
        this.sensorSerialNumber = sensorSerialNumber;
        this.sensorId = sensorId;
        this.homeApplianceId = homeApplianceId;
        this.keyNumber = keyNumber;
        this.response = response;
    }

    @Override
    public void runTask() {
        // The SDK returns a bare ErrorCode here, so CallBackSuccess receives ERR_OK itself rather
        // than a data object.
        SDKCommonDef.ErrorCode ret = userClient.sdk.controlApplianceKeyButton(ipcId, sensorSerialNumber, sensorId, homeApplianceId, keyNumber);
        if (ret == SDKCommonDef.ErrorCode.ERR_OK) {
            response.CallBackSuccess(ret);
        } else {
            response.CallBackFail(ret);
        }
    }
}
