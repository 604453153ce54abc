/*
 * Adds a home appliance under a sensor on a camera through the SDK and reports the outcome to a
 * Response callback. The constructor only stores its arguments, and runTask makes the SDK call and
 * then invokes exactly one callback based on the returned code.
 */
package com.garleno.zzwcamera;

import com.norvivik.SDKCommonDef;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.iface.runTask;

class AddHomeApplianceTask implements runTask {

    private final String ipcId;
    private final String sensorSerialNumber;
    private final String sensorId;
    private final SDKCommonDef.SensorChildEntity homeAppliance;
    private final Response response;
    private final UserClient userClient;
    AddHomeApplianceTask(UserClient userClient,
                         String ipcId, String sensorSerialNumber, String sensorId, SDKCommonDef.SensorChildEntity homeAppliance, Response response) {

        this.userClient = userClient;
        this.ipcId = ipcId;
        this.sensorSerialNumber = sensorSerialNumber;
        this.sensorId = sensorId;
        this.homeAppliance = homeAppliance;
        this.response = response;
    }

    @Override
    public void runTask() {
        // The SDK returns a result object whose res field holds the error code. On success the
        // whole object goes to CallBackSuccess; on failure only res is passed, so failure handlers
        // never see the other fields.
        SDKCommonDef.AddHomeAppliance ret = userClient.sdk.addHomeAppliance(ipcId, sensorSerialNumber, sensorId, homeAppliance);
        if (ret.res == SDKCommonDef.ErrorCode.ERR_OK) {
            response.CallBackSuccess(ret);
        } else {
            response.CallBackFail(ret.res);
        }
    }
}
