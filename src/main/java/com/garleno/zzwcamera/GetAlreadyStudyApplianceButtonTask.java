/*
 * Fetches the learned buttons of a home appliance on a camera through the SDK and hands the result
 * to a Response. The query needs only the camera id and the appliance id.
 */
package com.garleno.zzwcamera;

import com.norvivik.SDKCommonDef;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.iface.runTask;

class GetAlreadyStudyApplianceButtonTask implements runTask {

    private final String ipcId;
    private final String homeApplianceId;
    private final Response response;
    private final UserClient userClient;
    GetAlreadyStudyApplianceButtonTask(UserClient userClient,
                                       String ipcId, String homeApplianceId, Response response) {

        this.userClient = userClient;
        this.ipcId = ipcId;
        this.homeApplianceId = homeApplianceId;
        this.response = response;
    }

    @Override
    public void runTask() {
        // The result object carries its error in res. Success passes the whole object so the
        // caller can read the button data; failure passes only res.
        SDKCommonDef.GetAlreadyStudyApplianceButton ret = userClient.sdk.getAlreadyStudyApplianceButton(ipcId, homeApplianceId);
        if (ret.res == SDKCommonDef.ErrorCode.ERR_OK) {
            response.CallBackSuccess(ret);
        } else {
            response.CallBackFail(ret.res);
        }
    }
}
