/*
 * Adds an address entry for the user through the SDK from a name, a phone number and address text,
 * and reports the outcome to a Response.
 */
package com.garleno.zzwcamera;

import com.norvivik.SDKCommonDef;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.iface.runTask;

class UserAddAddressTask implements runTask {

    private final String addressName;
    private final String tel;
    private final String addr;
    private final Response response;
    private final UserClient userClient;
    UserAddAddressTask(UserClient userClient,
                       String addressName, String tel, String addr, Response response) {

        this.userClient = userClient;
        this.addressName = addressName;
        this.tel = tel;
        this.addr = addr;
        this.response = response;
    }

    @Override
    public void runTask() {
        SDKCommonDef.UserAddAddress ret = userClient.sdk.userAddAddress(addressName, tel, addr);
        // A null result invokes neither callback, so the caller gets no reply in that case. A
        // non-null result is split on res: the whole object goes to success, and only res goes to
        // failure.
        if (ret != null) {
            if (ret.res == SDKCommonDef.ErrorCode.ERR_OK) {
                response.CallBackSuccess(ret);
            } else {
                response.CallBackFail(ret.res);
            }
        }
    }
}
