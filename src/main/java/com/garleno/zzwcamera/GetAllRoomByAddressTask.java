/*
 * Fetches every room under one address via sdk.getAllRoomByAddress. The GetAllRoom_01 result goes
 * to CallBackSuccess when its res is ERR_OK; otherwise res alone goes to CallBackFail.
 */
package com.garleno.zzwcamera;

import com.norvivik.SDKCommonDef;
import com.norvivik.SDKCommonDef.GetAllRoom_01;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.iface.runTask;

class GetAllRoomByAddressTask implements runTask {
    final UserClient userClient;
    final String addressId;
    final Response response;

    GetAllRoomByAddressTask(UserClient userClient, String address, Response response) {
        this.userClient = userClient;
        this.addressId = address;
        this.response = response;
    }

    @Override
    public void runTask() {

        GetAllRoom_01 list = userClient.sdk.getAllRoomByAddress(addressId);
        if (list == null) {
            // Without a result object there is no res to report, so the failure carries null.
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
