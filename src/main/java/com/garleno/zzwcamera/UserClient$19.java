/*
 * Sends one heartbeat through the sdk and reports the returned ErrorCode: ERR_OK goes to
 * CallBackSuccess and any other code to CallBackFail.
 */
package com.garleno.zzwcamera;

import com.norvivik.SDKCommonDef;
import com.norvivik.SDKCommonDef.ErrorCode;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.iface.runTask;

class UserClient$19 implements runTask
{
    final Response response;
    final UserClient userClient;
    
    UserClient$19(final UserClient client, final Response response) {
        this.userClient = client;
        this.response = response;
    }
    
    @Override
    public void runTask() {
        final SDKCommonDef.ErrorCode res = this.userClient.sdk.heartBeat();
        // A null code triggers no callback at all.
        if (res != null) {
            if (res == SDKCommonDef.ErrorCode.ERR_OK) {
                // Here the success payload is the code itself, which is ERR_OK on this path.
                this.response.CallBackSuccess(res);
            }
            else {
                this.response.CallBackFail(res);
            }
        }
    }
}
