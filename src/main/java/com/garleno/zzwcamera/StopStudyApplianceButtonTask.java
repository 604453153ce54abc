/*
 * Stops learning an appliance key through the SDK and reports the result to a Response. It passes
 * the same camera, sensor and appliance identifiers as the start task, plus a give-up flag and one
 * key scene entry.
 */
package com.garleno.zzwcamera;

import com.norvivik.SDKCommonDef;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.iface.runTask;

class StopStudyApplianceButtonTask implements runTask {

    private final String ipcId;
    private final String sensorSerialNumber;
    private final String sensorId;
    private final String homeApplianceId;
    /**
     * isGiveUp and keyScence are always forwarded together. This class applies no rule linking
     * them, such as skipping keyScence when isGiveUp is true.
     */
    private final boolean isGiveUp;
    private final SDKCommonDef.ApplianceScenceKeySceneInfo keyScence;
    private final Response response;
    private final UserClient userClient;
    StopStudyApplianceButtonTask(UserClient userClient,
                                 String ipcId, String sensorSerialNumber, String sensorId, String homeApplianceId, boolean isGiveUp, SDKCommonDef.ApplianceScenceKeySceneInfo keyScence, Response response) {

        this.userClient = userClient;
        this.ipcId = ipcId;
        this.sensorSerialNumber = sensorSerialNumber;
        this.sensorId = sensorId;
        this.homeApplianceId = homeApplianceId;
        this.isGiveUp = isGiveUp;
        this.keyScence = keyScence;
        this.response = response;
    }

    @Override
    public void runTask() {
        // ERR_OK goes to CallBackSuccess as the payload; any other code goes to CallBackFail
        // unchanged.
        SDKCommonDef.ErrorCode ret = userClient.sdk.stopStudyApplianceButton(ipcId, sensorSerialNumber, sensorId, homeApplianceId, isGiveUp, keyScence);
        if (ret == SDKCommonDef.ErrorCode.ERR_OK) {
            response.CallBackSuccess(ret);
        } else {
            response.CallBackFail(ret);
        }
    }
}
