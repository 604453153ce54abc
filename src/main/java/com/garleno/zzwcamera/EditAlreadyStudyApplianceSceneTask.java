/*
 * Replaces learned scene entries of a home appliance on a camera through the SDK and reports the
 * outcome to a Response. It has the same shape as the delete task but calls the SDK's edit method.
 */
package com.garleno.zzwcamera;

import com.norvivik.SDKCommonDef;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.iface.runTask;

class EditAlreadyStudyApplianceSceneTask implements runTask {

    private final String ipcId;
    private final String homeApplianceId;
    /**
     * Stored by reference, not copied, so the caller should not change it before runTask runs.
     */
    private final SDKCommonDef.ApplianceScenceKeySceneInfo[] keyScenceArray;
    private final Response response;
    private final UserClient userClient;
    EditAlreadyStudyApplianceSceneTask(UserClient userClient,
                                       String ipcId, String homeApplianceId, SDKCommonDef.ApplianceScenceKeySceneInfo[] keyScenceArray, Response response) {

        this.userClient = userClient;
        this.ipcId = ipcId;
        this.homeApplianceId = homeApplianceId;
        this.keyScenceArray = keyScenceArray;
        this.response = response;
    }

    @Override
    public void runTask() {
        // ERR_OK goes to CallBackSuccess as the payload; any other code goes to CallBackFail.
        SDKCommonDef.ErrorCode ret = userClient.sdk.editAlreadyStudyApplianceScence(ipcId, homeApplianceId, keyScenceArray);
        if (ret == SDKCommonDef.ErrorCode.ERR_OK) {
            response.CallBackSuccess(ret);
        } else {
            response.CallBackFail(ret);
        }
    }
}
