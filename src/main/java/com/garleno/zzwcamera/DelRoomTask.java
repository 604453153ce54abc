/*
 * Deletes the rooms whose IDs are in the roomID array with one sdk.delRoom call. It forwards the
 * single ErrorCode that call returns to the Response.
 */
package com.garleno.zzwcamera;

import com.norvivik.SDKCommonDef;
import com.norvivik.SDKCommonDef.ErrorCode;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.iface.runTask;

class DelRoomTask implements runTask
{
    final UserClient userClient;
    /**
     * The whole array goes to the SDK in one call, so one returned code stands for the whole
     * batch.
     */
    final String[] roomID;
    final Response response;

    DelRoomTask(UserClient oauthClientContext, String[] roomID, Response response)
    {
        this.userClient = oauthClientContext;
        this.roomID = roomID;
        this.response = response;
    }


    @Override
    public void runTask()
    {
        ErrorCode result = userClient.sdk.delRoom(roomID);
        // Null is reported as a failure. Otherwise the Response gets the ErrorCode, with ERR_OK
        // meaning success.
        if (result == null) {
            // result is null here, so CallBackFail receives null rather than an ErrorCode.
            response.CallBackFail(result);
            return;
        }

        if (result == SDKCommonDef.ErrorCode.ERR_OK) {
            response.CallBackSuccess(result);
        } else {
            response.CallBackFail(result);
        }
    }
}
