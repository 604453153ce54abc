/*
 * Removes a user's address entry by its id through the SDK and reports the returned code to a
 * Response.
 */
package com.garleno.zzwcamera;

import com.norvivik.SDKCommonDef;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.iface.runTask;

class UserRemoveAddressTask implements runTask {

    private final String addressID;
    private final Response response;
    private final UserClient userClient;
    UserRemoveAddressTask(UserClient userClient,
                          String addressID, Response response) {

        this.userClient = userClient;
        this.addressID = addressID;
        this.response = response;
    }

    @Override
    public void runTask() {
        SDKCommonDef.ErrorCode ret = userClient.sdk.userRemoveAddress(addressID);
        // A null code invokes neither callback. Otherwise ERR_OK goes to CallBackSuccess and any
        // other code to CallBackFail.
        if (ret != null) {
            if (ret == SDKCommonDef.ErrorCode.ERR_OK) {
                response.CallBackSuccess(ret);
            } else {
                response.CallBackFail(ret);
            }
        }
    }
}
