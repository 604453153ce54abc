/*
 * Adds a room through the client's sdk.addRoom using the name, picture URL and type stored at
 * construction. It then reports the ErrorCode to the Response: ERR_OK goes to CallBackSuccess, and
 * any other code goes to CallBackFail.
 */
package com.garleno.zzwcamera;

import com.norvivik.SDKCommonDef;
import com.norvivik.SDKCommonDef.ErrorCode;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.iface.runTask;

 class AddRoomTask implements runTask {
    final UserClient userClient;
    final String roomName;
    final String roomPicUrl;
    final int roomType;
    final Response response;

    AddRoomTask(UserClient oauthClientContext, String roomName, String roomPicUrl, int  roomType,Response response) {
        this.userClient = oauthClientContext;
        this.roomName = roomName;
        this.roomPicUrl = roomPicUrl;
        this.roomType = roomType;
        this.response = response;
    }


    @Override
    public void runTask() {

        ErrorCode result = userClient.sdk.addRoom(roomName, roomPicUrl, roomType);
        // A null result returns before either callback, so the Response hears nothing for this
        // run.
        if (result == null) {
            return;
        }
        if (result == SDKCommonDef.ErrorCode.ERR_OK) {
            response.CallBackSuccess(result);
        } else {
            response.CallBackFail(result);
        }
    }
}
