/*
 * Removes a home appliance from a sensor on a camera through the SDK and tells a Response how it
 * went. All identifiers are captured in the constructor, so runTask needs no further input when it
 * runs later.
 */
package com.garleno.zzwcamera;

import com.norvivik.SDKCommonDef;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.iface.runTask;

class DelHomeApplianceTask implements runTask {

    private final String ipcId;
    private final String sensorSerialNumber;
    private final String sensorId;
    private final String homeApplianceId;
    private final Response response;
    private final UserClient userClient;
    DelHomeApplianceTask(UserClient userClient,
                         String ipcId, String sensorSerialNumber, String sensorId, String homeApplianceId, Response response) {

        this.userClient = userClient;
        this.ipcId = ipcId;
        this.sensorSerialNumber = sensorSerialNumber;
        this.sensorId = sensorId;
        this.homeApplianceId = homeApplianceId;
        this.response = response;
    }

    @Override
    public void runTask() {
        // On success ERR_OK itself is the payload; every other ErrorCode goes unchanged to
        // CallBackFail.
        SDKCommonDef.ErrorCode ret = userClient.sdk.delHomeAppliance(ipcId, sensorSerialNumber, sensorId, homeApplianceId);
        if (ret == SDKCommonDef.ErrorCode.ERR_OK) {
            response.CallBackSuccess(ret);
        } else {
            response.CallBackFail(ret);
        }
    }
}
