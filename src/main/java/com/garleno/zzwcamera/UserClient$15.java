/*
 * Runs one page of the alarm-event query narrowed by alarm type and a time window, then reports
 * the outcome to a Response. An ERR_OK result goes whole to CallBackSuccess, another non-null
 * result sends its code to CallBackFail, and a null reply sends CallBackFail(null).
 */
package com.garleno.zzwcamera;

import com.norvivik.SDKCommonDef;
import com.norvivik.SDKCommonDef.ErrorCode;
import com.norvivik.SDKCommonDef.ReAlarmEventList;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.iface.runTask;

class UserClient$15 implements runTask
{
    final int alarmType;
    final String beginTime;
    final String endTime;
    final Response response;
    final int offset;
    final int pageLimit;
    final UserClient userClient;
    
    UserClient$15(final UserClient client, final int pageLimit, final int offset, final int alarmType, final String beginTime, final String endTime, final Response response) {
        this.userClient = client;
        this.pageLimit = pageLimit;
        this.offset = offset;
        this.alarmType = alarmType;
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.response = response;
    }
    
    @Override
    public void runTask() {
        // It uses the same paging pair as the unfiltered query, plus alarmType, beginTime and
        // endTime. They are passed through as given, and this method does not check the time
        // strings for null or order.
        final SDKCommonDef.ReAlarmEventList res = this.userClient.sdk.getAlarmEventList(this.pageLimit, this.offset, this.alarmType, this.beginTime, this.endTime);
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
