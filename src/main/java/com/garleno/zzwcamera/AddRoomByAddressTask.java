/*
 * Wraps one request to add a room under an address as a runTask. The constructor stores the
 * arguments, and runTask passes them to the client's sdk.addRoomByAddress and routes the returned
 * ErrorCode to the Response. Each run makes one SDK call and then one callback.
 */
package com.garleno.zzwcamera;

import com.norvivik.SDKCommonDef;
import com.norvivik.SDKCommonDef.ErrorCode;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.iface.runTask;

class AddRoomByAddressTask implements runTask {
    final UserClient userClient;
    final String addressId;
    final String roomName;
    final String roomPicUrl;
    final int roomType;
    final Response response;

    /**
     * The address parameter is stored as addressId and goes first in the SDK call.
     */
    AddRoomByAddressTask(UserClient userClient,String address, String roomName, String roomPicUrl, int roomType, Response response) {
        this.userClient = userClient;
        this.addressId = address;
        this.roomName = roomName;
        this.roomPicUrl = roomPicUrl;
        this.roomType = roomType;
        this.response = response;
    }


    @Override
    public void runTask() {
        ErrorCode result = userClient.sdk.addRoomByAddress(addressId,roomName, roomPicUrl, roomType);
        // A null code is reported as a failure with ERR_UNKNOWN.
        if (result == null) {
            response.CallBackFail(SDKCommonDef.ErrorCode.ERR_UNKNOWN);
            return;
        }
        if (result == SDKCommonDef.ErrorCode.ERR_OK) {
            response.CallBackSuccess(result);
        } else {
            response.CallBackFail(result);

        }
    }
}
