/*
 * Deletes learned scene entries of a home appliance on a camera through the SDK and reports the
 * outcome to a Response. Arguments are stored at construction, and runTask makes the call and then
 * invokes exactly one callback.
 */
package com.garleno.zzwcamera;

import com.norvivik.SDKCommonDef;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.iface.runTask;

class DelAlreadyStudyApplianceSceneTask implements runTask {

    private final String ipcId;
    private final String homeApplianceId;
    /**
     * The array reference is stored as given, not copied, so changes the caller makes before
     * runTask runs reach the SDK call.
     */
    private final SDKCommonDef.ApplianceScenceKeySceneInfo[] keyScenceArray;
    private final Response response;
    private final UserClient userClient;
    DelAlreadyStudyApplianceSceneTask(UserClient userClient,
                                      String ipcId, String homeApplianceId, SDKCommonDef.ApplianceScenceKeySceneInfo[] keyScenceArray, Response response) {

        this.userClient = userClient;
        this.ipcId = ipcId;
        this.homeApplianceId = homeApplianceId;
        this.keyScenceArray = keyScenceArray;
        this.response = response;
    }

    @Override
    public void runTask() {
        // A bare ErrorCode comes back: ERR_OK goes to CallBackSuccess, and any other code goes
        // unchanged to CallBackFail.
        SDKCommonDef.ErrorCode ret = userClient.sdk.delAlreadyStudyApplianceScence(ipcId, homeApplianceId, keyScenceArray);
        if (ret == SDKCommonDef.ErrorCode.ERR_OK) {
            response.CallBackSuccess(ret);
        } else {
            response.CallBackFail(ret);
        }
    }
}
