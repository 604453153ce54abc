/*
 * Fetches the devices of one room via sdk.getRoomDevice. When the res of the GetRoomDevice result
 * is ERR_OK, the whole object goes to CallBackSuccess; otherwise only res goes to CallBackFail.
 */
package com.garleno.zzwcamera;

import com.norvivik.SDKCommonDef;
import com.norvivik.SDKCommonDef.GetRoomDevice;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.iface.runTask;

class GetRoomDeviceTask implements runTask
{
    final UserClient userClient;
    final String roomID;
    final Response response;

    GetRoomDeviceTask(UserClient oauthClientContext, String roomID, Response response)
    {
        this.userClient = oauthClientContext;
        this.roomID = roomID;
        this.response = response;
    }


    @Override
    public void runTask()
    {
        GetRoomDevice deviceList = userClient.sdk.getRoomDevice(roomID);
        // On a null result runTask returns with no callback at all.
        if (deviceList == null)
            return;

        if (deviceList.res == SDKCommonDef.ErrorCode.ERR_OK) {
            response.CallBackSuccess(deviceList);
        } else {
            response.CallBackFail(deviceList.res);
        }
    }
};
