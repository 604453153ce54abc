/*
 * Lists all rooms for the client, with no address filter, through sdk.getAllRoom. It hands the
 * whole GetAllRoom to CallBackSuccess on ERR_OK and only its res code to CallBackFail otherwise.
 */
package com.garleno.zzwcamera;

import com.norvivik.SDKCommonDef;
import com.norvivik.SDKCommonDef.GetAllRoom;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.iface.runTask;

class GetAllRoomTask implements runTask {
    final UserClient userClient;
    final Response response;

    GetAllRoomTask(UserClient oauthClientContext, Response response) {
        this.userClient = oauthClientContext;
        this.response = response;
    }

    @Override
    public void runTask() {

        GetAllRoom list = userClient.sdk.getAllRoom();
        if (list == null) {
            // A null list fails with null, because there is no res field to read.
            response.CallBackFail(null);
            return;
        }

        if (list.res == SDKCommonDef.ErrorCode.ERR_OK) {

            response.CallBackSuccess(list);
        } else {
            response.CallBackFail(list.res);
        }
    }
}
