/*
 * Starts learning a key of a home appliance through the SDK and reports whether the SDK accepted
 * the request. The key is addressed by camera, sensor serial number, sensor, appliance and key
 * number. It takes the same arguments as ControlApplianceKeyButtonTask but calls a different SDK
 * method. StopStudyApplianceButtonTask makes the matching stop call with the same identifiers.
 */
package com.garleno.zzwcamera;

import com.norvivik.SDKCommonDef;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.iface.runTask;

class StartStudyApplianceButtonTask implements runTask {

    private final String ipcId;
    private final String sensorSerialNumber;
    private final String sensorId;
    private final String homeApplianceId;
    private final int keyNumber;
    private final Response response;
    private final UserClient userClient;
    StartStudyApplianceButtonTask(UserClient userClient,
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
        // The SDK returns a bare ErrorCode: ERR_OK becomes the success payload and anything else
        // goes to CallBackFail.
        SDKCommonDef.ErrorCode ret = userClient.sdk.startStudyApplianceButton(ipcId, sensorSerialNumber, sensorId, homeApplianceId, keyNumber);
        if (ret == SDKCommonDef.ErrorCode.ERR_OK) {
            response.CallBackSuccess(ret);
        } else {
            response.CallBackFail(ret);
        }
    }
}
