/*
 * Fetches snapshot information for a list of device ids and reports only the first entry's Img_Url
 * as the success string, with null as the second value. A failed code is reported as its toString
 * text, and a null reply triggers no callback.
 */
package com.garleno.zzwcamera;

import com.norvivik.SDKCommonDef;
import com.norvivik.SDKCommonDef.ErrorCode;
import com.norvivik.SDKCommonDef.GetIpcImg;
import com.garleno.zzwcamera.iface.commonResponse;
import com.garleno.zzwcamera.iface.runTask;

class UserClient$27 implements runTask
{
    final String[] ipcIdList;
    final commonResponse response;
    final UserClient userClient;
    
    UserClient$27(final UserClient client, final String[] ipcIdList, final commonResponse response) {
        this.userClient = client;
        this.ipcIdList = ipcIdList;
        this.response = response;
    }
    
    @Override
    public void runTask() {
        final SDKCommonDef.GetIpcImg res = this.userClient.sdk.getIpcImg(this.ipcIdList);
        if (res != null) {
            if (res.res == SDKCommonDef.ErrorCode.ERR_OK) {
                // Only index 0 is read. For ids {"a","b"}, only the first entry of the returned
                // Ipcs list reaches the caller, and that list's order comes from the sdk.
                this.response.CallBackSuccess(res.Ipcs.get(0).Img_Url, null);
            }
            else {
                this.response.CallBackFail(res.res.toString());
            }
        }
    }
}
