package com.garleno.zzwcamera;

import com.norvivik.SDKCommonDef;
import com.norvivik.SDKCommonDef.ErrorCode;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.iface.runTask;

/**
 * Task that sends one heartbeat; the SDK returns a bare error code, not a result object.
 */
class UserClient$19 implements runTask
{
    final Response response;
    final UserClient this$0;
    
    UserClient$19(final UserClient this$0, final Response response) {
        this.this$0 = this$0;
        this.response = response;
    }
    
    @Override
    public void runTask() {
        final SDKCommonDef.ErrorCode res = this.this$0.sdk.heartBeat();
        // A null code gives no callback.
        if (res != null) {
            if (res == SDKCommonDef.ErrorCode.ERR_OK) {
                this.response.CallBackSuccess(res);
            }
            else {
                this.response.CallBackFail(res);
            }
        }
    }
}
