/*
 * Ends a live view in two steps. It tells the sdk to stop watching device id at url, then stops
 * local playback of playHandle in MediaSDK. It then maps the sdk's code onto the commonResponse:
 * ERR_OK gives CallBackSuccess(null, null), and the failures give the same "21", "203" and "99999"
 * strings used when starting the view.
 */
package com.garleno.zzwcamera;

import com.norvivik.SDKCommonDef;
import com.norvivik.SDKCommonDef.ErrorCode;
import com.norvivik.base.MediaSDK;
import com.garleno.zzwcamera.iface.commonResponse;
import com.garleno.zzwcamera.iface.runTask;

class UserClient$22 implements runTask
{
    final String id;
    final MediaSDK mediaSDK;
    final commonResponse response;
    final int playHandle;
    final UserClient userClient;
    final String url;
    
    UserClient$22(final UserClient client, final String id, final String url, final MediaSDK mediaSDK, final int playHandle, final commonResponse response) {
        this.userClient = client;
        this.id = id;
        this.url = url;
        this.mediaSDK = mediaSDK;
        this.playHandle = playHandle;
        this.response = response;
    }
    
    @Override
    public void runTask() {
        final SDKCommonDef.ErrorCode res = this.userClient.sdk.reqStopWatchIpc(this.id, this.url, true);
        // Stop runs whatever code the sdk returned, and before any callback, so local playback
        // ends even when the remote stop fails.
        this.mediaSDK.Stop(this.playHandle);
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
