/*
 * Runs one page of the device-event query on the client's sdk and reports the outcome to a
 * Response. An ERR_OK result goes whole to CallBackSuccess, another non-null result sends its
 * error code to CallBackFail, and a null reply sends CallBackFail(null).
 */
package com.garleno.zzwcamera;

import com.norvivik.SDKCommonDef;
import com.norvivik.SDKCommonDef.ErrorCode;
import com.norvivik.SDKCommonDef.ReDeviceEventlist;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.iface.runTask;

class UserClient$16 implements runTask
{
    final Response response;
    final int limit;
    final int offset;
    final UserClient userClient;
    
    UserClient$16(final UserClient client, final int limit, final int offset, final Response response) {
        this.userClient = client;
        this.limit = limit;
        this.offset = offset;
        this.response = response;
    }
    
    @Override
    public void runTask() {
        // limit and offset are forwarded unchanged, so paging through the events is up to whoever
        // builds successive tasks.
        final SDKCommonDef.ReDeviceEventlist res = this.userClient.sdk.getDeviceEventList(this.limit, this.offset);
        if (res != null) {
            if (res.res == SDKCommonDef.ErrorCode.ERR_OK) {
                this.response.CallBackSuccess(res);
            }
            else {
                this.response.CallBackFail(res.res);
            }
        }
        else {
            this.response.CallBackFail(null);
        }
    }
}
