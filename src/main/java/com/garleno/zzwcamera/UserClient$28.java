/*
 * Fetches snapshot information for a list of device ids and passes the whole GetIpcImg result to a
 * Response on ERR_OK. Any other code goes to CallBackFail. A null reply triggers no callback.
 */
package com.garleno.zzwcamera;

import com.norvivik.SDKCommonDef;
import com.norvivik.SDKCommonDef.ErrorCode;
import com.norvivik.SDKCommonDef.GetIpcImg;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.iface.runTask;

class UserClient$28 implements runTask
{
    final String[] ipcIdList;
    final Response response;
    final UserClient userClient;
    
    UserClient$28(final UserClient client, final String[] ipcIdList, final Response response) {
        this.userClient = client;
        this.ipcIdList = ipcIdList;
        this.response = response;
    }
    
    @Override
    public void runTask() {
        // Unlike the string-based variant, the caller gets every returned entry, not just the
        // first URL.
        final SDKCommonDef.GetIpcImg res = this.userClient.sdk.getIpcImg(this.ipcIdList);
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
