/*
 * Sets the on-screen display text osdStr for one device through the sdk's setIpcOsd. The returned
 * ErrorCode is forwarded to a Response.
 */
package com.garleno.zzwcamera;

import com.norvivik.SDKCommonDef;
import com.norvivik.SDKCommonDef.ErrorCode;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.iface.runTask;

class UserClient$26 implements runTask
{
    final String ipcId;
    final String osdStr;
    final Response response;
    final UserClient userClient;
    
    UserClient$26(final UserClient client, final String ipcId, final String osdStr, final Response response) {
        this.userClient = client;
        this.ipcId = ipcId;
        this.osdStr = osdStr;
        this.response = response;
    }
    
    @Override
    public void runTask() {
        final SDKCommonDef.ErrorCode res = this.userClient.sdk.setIpcOsd(this.ipcId, this.osdStr);
        // A null code triggers no callback.
        if (res != null) {
            if (res == SDKCommonDef.ErrorCode.ERR_OK) {
                // Success carries null rather than the code, so only failures carry an ErrorCode.
                this.response.CallBackSuccess(null);
            }
            else {
                this.response.CallBackFail(res);
            }
        }
    }
}
