package com.garleno.zzwcamera;

import com.norvivik.SDKCommonDef;
import com.norvivik.SDKCommonDef.ErrorCode;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.iface.runTask;

/**
 * Task that sets the on-screen display text of one camera.
 */
class UserClient$26 implements runTask
{
    final String ipcId;
    final String osdStr;
    final Response response;
    final UserClient this$0;
    
    UserClient$26(final UserClient this$0, final String ipcId, final String osdStr, final Response response) {
        this.this$0 = this$0;
        this.ipcId = ipcId;
        this.osdStr = osdStr;
        this.response = response;
    }
    
    @Override
    public void runTask() {
        final SDKCommonDef.ErrorCode res = this.this$0.sdk.setIpcOsd(this.ipcId, this.osdStr);
        // Success carries no payload, and a failing code is passed through. A null code gives no
        // callback.
        if (res != null) {
            if (res == SDKCommonDef.ErrorCode.ERR_OK) {
                this.response.CallBackSuccess(null);
            }
            else {
                this.response.CallBackFail(res);
            }
        }
    }
}
