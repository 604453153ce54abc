/*
 * Asks the SDK to restore a camera's settings, identified only by its id, and reports the returned
 * code to a Response.
 */
package com.garleno.zzwcamera;

import com.norvivik.SDKCommonDef;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.iface.runTask;

class RestoreIpcSettingsTask implements runTask {

    private final String ipcId;
    private final Response response;
    private final UserClient userClient;
    RestoreIpcSettingsTask(UserClient userClient,
                           String ipcId, Response response) {

        this.userClient = userClient;
        this.ipcId = ipcId;
        this.response = response;
    }

    @Override
    public void runTask() {
        // ERR_OK goes to CallBackSuccess as the payload; any other code goes to CallBackFail.
        SDKCommonDef.ErrorCode ret = userClient.sdk.appIPCRestoreSettings(ipcId);
        if (ret == SDKCommonDef.ErrorCode.ERR_OK) {
            response.CallBackSuccess(ret);
        } else {
            response.CallBackFail(ret);
        }
    }
}
