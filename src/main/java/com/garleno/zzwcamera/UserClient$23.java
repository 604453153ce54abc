/*
 * Opens a talk session with one device. The result of the sdk's reqStartTalkIpc goes first to the
 * VoiceResponse and then, reduced to a code string, to the commonResponse.
 */
package com.garleno.zzwcamera;

import com.norvivik.SDKCommonDef;
import com.norvivik.SDKCommonDef.ReqStartTalkIpc;
import com.garleno.zzwcamera.iface.VoiceResponse;
import com.garleno.zzwcamera.iface.commonResponse;
import com.garleno.zzwcamera.iface.runTask;

class UserClient$23 implements runTask
{
    final String ipc_id;
    final commonResponse response;
    final VoiceResponse voiceResponse;
    final UserClient userClient;
    
    UserClient$23(final UserClient client, final String ipc_id, final VoiceResponse voiceResponse, final commonResponse response) {
        this.userClient = client;
        this.ipc_id = ipc_id;
        this.voiceResponse = voiceResponse;
        this.response = response;
    }
    
    @Override
    public void runTask() {
        final SDKCommonDef.ReqStartTalkIpc res = this.userClient.sdk.reqStartTalkIpc(this.ipc_id);
        // A null reply skips the VoiceResponse and fails with "99999".
        if (res == null) {
            this.response.CallBackFail("99999");
            return;
        }
        // resultSuccess receives every non-null result, failed ones included, so it is handed
        // results whose res is not ERR_OK.
        this.voiceResponse.resultSuccess(res);
        // The same mapping as the watch tasks applies: ERR_OK gives CallBackSuccess(null, null),
        // the two named errors give "21" and "203", and anything else gives "99999".
        switch (res.res) {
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
