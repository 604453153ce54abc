/*
 * Applies the boolean safeStatus to several devices at once through the sdk's ipcSetAgainst and
 * reports to a commonResponse. ERR_OK gives CallBackSuccess(null, null). The two offline codes
 * share one failure string, other codes are sent as their toString text, and a null reply sends
 * CallBackFail(null).
 */
package com.garleno.zzwcamera;

import com.norvivik.SDKCommonDef;
import com.norvivik.SDKCommonDef.ErrorCode;
import com.garleno.zzwcamera.iface.commonResponse;
import com.garleno.zzwcamera.iface.runTask;

class UserClient$29 implements runTask
{
    final String[] ipcIds;
    final commonResponse response;
    final boolean safeStatus;
    final UserClient userClient;
    
    UserClient$29(final UserClient client, final String[] ipcIds, final boolean safeStatus, final commonResponse response) {
        this.userClient = client;
        this.ipcIds = ipcIds;
        this.safeStatus = safeStatus;
        this.response = response;
    }
    
    @Override
    public void runTask() {
        final SDKCommonDef.ErrorCode res = this.userClient.sdk.ipcSetAgainst(this.ipcIds, this.safeStatus);
        if (res != null) {
            if (res == SDKCommonDef.ErrorCode.ERR_OK) {
                this.response.CallBackSuccess(null, null);
            }
            else if (res == SDKCommonDef.ErrorCode.ERR_IPC_UNLINE || res == SDKCommonDef.ErrorCode.ERR_USER_OFFLINE) {
                this.response.CallBackFail("3012");
            }
            else {
                this.response.CallBackFail(res.toString());
            }
            // The return keeps the null-reply failure below from also firing after a callback has
            // run.
            return;
        }
        this.response.CallBackFail(null);
    }
}
