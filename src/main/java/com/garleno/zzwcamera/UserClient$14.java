/*
 * Runs one page of the unfiltered alarm-event query on the client's sdk and reports the result to
 * a Response. A non-null result whose res is ERR_OK is passed whole to CallBackSuccess. Any other
 * non-null result passes only its error code to CallBackFail.
 */
package com.garleno.zzwcamera;

import com.norvivik.SDKCommonDef;
import com.norvivik.SDKCommonDef.ErrorCode;
import com.norvivik.SDKCommonDef.ReAlarmEventList;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.iface.runTask;

class UserClient$14 implements runTask
{
    final Response response;
    final int limit;
    
    final int offset;
    final UserClient userClient;

    UserClient$14(final UserClient client, final int limit, final int offset, final Response response) {
        this.userClient = client;
        this.limit = limit;
        this.offset = offset;
        this.response = response;
    }

    @Override
    public void runTask() {
        // limit and offset are passed in that order, unchanged and unchecked, so a zero or
        // negative page size reaches the sdk as is.
        final SDKCommonDef.ReAlarmEventList res = this.userClient.sdk.getAlarmEventList(this.limit, this.offset);
        if (res != null) {
            if (res.res == SDKCommonDef.ErrorCode.ERR_OK) {
                this.response.CallBackSuccess(res);
            }
            else {
                this.response.CallBackFail(res.res);
            }
        }
        else {
            // A null reply still produces a callback, with null as the code.
            this.response.CallBackFail(null);
        }
    }
}
