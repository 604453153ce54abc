/*
 * Ends a talk session by sending the device id and app_ssrc to the sdk's reqStopTalkIpc. The
 * returned code is turned into a commonResponse callback: ERR_OK gives CallBackSuccess(null,
 * null), ERR_IPC_PUSHSTREAM_ERROR gives "21", ERR_RTSP_URL_NOT_EXIST gives "203", and any other
 * code gives "99999".
 */
package com.garleno.zzwcamera;

import com.norvivik.SDKCommonDef;
import com.norvivik.SDKCommonDef.ErrorCode;
import com.garleno.zzwcamera.iface.commonResponse;
import com.garleno.zzwcamera.iface.runTask;

class UserClient$24 implements runTask
{
    /**
     * Passed unchanged as the second argument of reqStopTalkIpc.
     */
    final int app_ssrc;
    final commonResponse response;
    final String ipc_id;
    final UserClient userClient;
    
    UserClient$24(final UserClient client, final String ipc_id, final int app_ssrc, final commonResponse response) {
        this.userClient = client;
        this.ipc_id = ipc_id;
        this.app_ssrc = app_ssrc;
        this.response = response;
    }
    
    @Override
    public void runTask() {
        final SDKCommonDef.ErrorCode res = this.userClient.sdk.reqStopTalkIpc(this.ipc_id, this.app_ssrc);
        // There is no separate null branch here, unlike the start-talk task.
        switch (res) {
            case ERR_OK:
                this.response.CallBackSuccess(null, null);
                break;
            case ERR_IPC_PUSHSTREAM_ERROR:
                this.response.CallBackFail("21");
                break;
            case ERR_RTSP_URL_NOT_EXIST:
                this.response.CallBackFail("203");
                break;
            default:
                this.response.CallBackFail("99999");
                break;
        }
    }
}
