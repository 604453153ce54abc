/*
 * Asks whether one device is online by passing its productionId, lowercased, to the sdk, then
 * reports to a commonResponse. On ERR_OK the isOnline value is sent as text through
 * String.valueOf, and a failed code is sent as its toString text.
 */
package com.garleno.zzwcamera;

import com.norvivik.SDKCommonDef;
import com.norvivik.SDKCommonDef.ErrorCode;
import com.norvivik.SDKCommonDef.refreshIpcIsOnline;
import com.garleno.zzwcamera.iface.commonResponse;
import com.garleno.zzwcamera.iface.runTask;

class UserClient$30 implements runTask
{
    final String productionId;
    final commonResponse response;
    final UserClient userClient;
    
    UserClient$30(final UserClient client, final String productionId, final commonResponse response) {
        this.userClient = client;
        this.productionId = productionId;
        this.response = response;
    }
    
    @Override
    public void runTask() {
        // Only the sdk call sees the lowercase form; the retry below passes the original
        // productionId to the client.
        final String lowerCase = this.productionId.toLowerCase();
        final SDKCommonDef.refreshIpcIsOnline res = this.userClient.sdk.refreshIpcIsOnline(lowerCase);
        if (res != null) {
            if (res.res == SDKCommonDef.ErrorCode.ERR_OK) {
                // The second value of the success callback is always null here.
                this.response.CallBackSuccess(String.valueOf(res.isOnline), null);
            }
            else {
                this.response.CallBackFail(res.res.toString());
            }
        }
        else {
            // no answer: ask again
            this.userClient.refreshIpcIsOnline(this.productionId, this.response);
        }
    }
}
