/*
 * Sets a camera's time zone through the SDK, sending both a zone name and an integer offset, and
 * reports the result to a Response.
 */
package com.garleno.zzwcamera;

import com.norvivik.SDKCommonDef;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.iface.runTask;

class SetIpcTimeZoneTask implements runTask {

    private final String ipcId;
    private final String timeZoneName;
    /**
     * Name and offset are sent together unchanged; this class does not check that they agree with
     * each other.
     */
    private final int timeZoneOffset;
    private final Response response;
    private final UserClient userClient;
    SetIpcTimeZoneTask(UserClient userClient,
                       String ipcId, String timeZoneName, int timeZoneOffset, Response response) {

        this.userClient = userClient;
        this.ipcId = ipcId;
        this.timeZoneName = timeZoneName;
        this.timeZoneOffset = timeZoneOffset;
        this.response = response;
    }

    @Override
    public void runTask() {
        // ERR_OK goes to CallBackSuccess; any other code goes to CallBackFail.
        SDKCommonDef.ErrorCode ret = userClient.sdk.appIPCTimeZone(ipcId, timeZoneName, timeZoneOffset);
        if (ret == SDKCommonDef.ErrorCode.ERR_OK) {
            response.CallBackSuccess(ret);
        } else {
            response.CallBackFail(ret);
        }
    }
}
