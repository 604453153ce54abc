/*
 * Sends the boolean safeStatus for one address ID through the sdk's addressSetAgainst and forwards
 * the outcome to a Response. ERR_OK gives CallBackSuccess with the whole AddressSetAgainst result.
 * Any other code gives CallBackFail with that code.
 */
package com.garleno.zzwcamera;

import com.norvivik.SDKCommonDef;
import com.norvivik.SDKCommonDef.AddressSetAgainst;
import com.norvivik.SDKCommonDef.ErrorCode;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.iface.runTask;

class UserClient$18 implements runTask
{
    final String addressID;
    final Response response;
    final boolean safeStatus;
    final UserClient userClient;
    
    UserClient$18(final UserClient client, final String addressID, final boolean safeStatus, final Response response) {
        this.userClient = client;
        this.addressID = addressID;
        this.safeStatus = safeStatus;
        this.response = response;
    }
    
    @Override
    public void runTask() {
        final SDKCommonDef.AddressSetAgainst res = this.userClient.sdk.addressSetAgainst(this.addressID, this.safeStatus);
        // When the sdk returns null, neither callback runs.
        if (res != null) {
            if (res.res == SDKCommonDef.ErrorCode.ERR_OK) {
                this.response.CallBackSuccess(res);
            }
            else {
                this.response.CallBackFail(res.res);
            }
        }
    }
}
