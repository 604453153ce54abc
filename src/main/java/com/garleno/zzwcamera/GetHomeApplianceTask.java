/*
 * Reads the home appliances listed under a sensor on a camera through the SDK and delivers them to
 * a Response. Identifiers are stored at construction, and runTask performs the single query.
 */
package com.garleno.zzwcamera;

import com.norvivik.SDKCommonDef;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.iface.runTask;

class GetHomeApplianceTask implements runTask {

    private final String ipcId;
    private final String sensorSerialNumber;
    private final String sensorId;
    private final Response response;
    private final UserClient userClient;
    GetHomeApplianceTask(UserClient userClient,
                         String ipcId, String sensorSerialNumber, String sensorId, Response response) {

        this.userClient = userClient;
        this.ipcId = ipcId;
        this.sensorSerialNumber = sensorSerialNumber;
        this.sensorId = sensorId;
        this.response = response;
    }

    @Override
    public void runTask() {
        // Success hands over the whole result object; failure passes just its res error code.
        SDKCommonDef.GetHomeAppliance ret = userClient.sdk.getHomeAppliance(ipcId, sensorSerialNumber, sensorId);
        if (ret.res == SDKCommonDef.ErrorCode.ERR_OK) {
            response.CallBackSuccess(ret);
        } else {
            response.CallBackFail(ret.res);
        }
    }
}
