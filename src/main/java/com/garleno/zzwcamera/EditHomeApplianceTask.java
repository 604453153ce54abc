/*
 * Updates a home appliance's name and room on a camera's sensor through the SDK, then notifies a
 * Response. The constructor stores the identifiers and new values, and runTask forwards them in
 * the same order and picks one callback from the returned code.
 */
package com.garleno.zzwcamera;

import com.norvivik.SDKCommonDef;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.iface.runTask;

class EditHomeApplianceTask implements runTask {

    private final String ipcId;
    private final String sensorSerialNumber;
    private final String sensorId;
    private final String homeApplianceId;
    private final String homeApplianceName;
    private final String roomId;
    private final Response response;
    private final UserClient userClient;
    EditHomeApplianceTask(UserClient userClient,
                          String ipcId, String sensorSerialNumber, String sensorId, String homeApplianceId, String homeApplianceName, String roomId, Response response) {

        this.userClient = userClient;
        this.ipcId = ipcId;
        this.sensorSerialNumber = sensorSerialNumber;
        this.sensorId = sensorId;
        this.homeApplianceId = homeApplianceId;
        this.homeApplianceName = homeApplianceName;
        this.roomId = roomId;
        this.response = response;
    }

    @Override
    public void runTask() {
        // Order matters here: appliance id, name and room id are all Strings, so swapping any two
        // would still compile but send wrong data. ERR_OK goes to CallBackSuccess and other codes
        // go to CallBackFail.
        SDKCommonDef.ErrorCode ret = userClient.sdk.editHomeAppliance(ipcId, sensorSerialNumber, sensorId, homeApplianceId, homeApplianceName, roomId);
        if (ret == SDKCommonDef.ErrorCode.ERR_OK) {
            response.CallBackSuccess(ret);
        } else {
            response.CallBackFail(ret);
        }
    }
}
