/*
 * Starts a live view of one device. It asks the sdk for a watch session with no particular stream
 * type. On ERR_OK it hands the returned RTSP address, the SurfaceHolder and the caller's
 * MediaSDK.Callback to MediaSDK.Play and keeps the play handle it returns. The outcome then goes
 * to the commonResponse as strings: success carries the handle and url_address, and each failure
 * carries a fixed code string chosen from the sdk error.
 */
package com.garleno.zzwcamera;

import android.view.SurfaceHolder;

import com.norvivik.SDKCommonDef;
import com.norvivik.SDKCommonDef.EStreamType;
import com.norvivik.SDKCommonDef.ErrorCode;
import com.norvivik.SDKCommonDef.ReqWatchIpc;
import com.norvivik.base.MediaSDK;
import com.norvivik.base.MediaSDK.Callback;
import com.garleno.zzwcamera.iface.commonResponse;
import com.garleno.zzwcamera.iface.runTask;

class UserClient$21 implements runTask
{
    /**
     * Stays at its default of 0 unless Play ran, which happens only in the ERR_OK case, the same
     * case that reports it.
     */
    private int playHandle;
    final commonResponse response;
    final MediaSDK mediaSdk;
    final MediaSDK.Callback mediaSdkCallback;
    final String id;
    final SurfaceHolder surfaceHolder;
    final UserClient userClient;
    
    UserClient$21(final UserClient client, final String id, final MediaSDK mediaSdk, final SurfaceHolder surfaceHolder, final MediaSDK.Callback mediaSdkCallback, final commonResponse response) {
        this.userClient = client;
        this.id = id;
        this.mediaSdk = mediaSdk;
        this.surfaceHolder = surfaceHolder;
        this.mediaSdkCallback = mediaSdkCallback;
        this.response = response;
    }
    
    @Override
    public void runTask() {
        final SDKCommonDef.ReqWatchIpc res = this.userClient.sdk.reqWatchIpc(SDKCommonDef.EStreamType.E_STR_NOTYPE, this.id);
        // Play starts before any callback, so the handle is already set when success is reported.
        if (res != null && SDKCommonDef.ErrorCode.ERR_OK.equals(res.res)) {
            this.playHandle = this.mediaSdk.Play(res.url_address_rtsp, this.surfaceHolder, true, 1, 200, "", this.id, true, true, this.mediaSdkCallback);
        }
        if (res == null) {
            this.response.CallBackFail("99999");
            return;
        }
        // The error-to-string mapping, for example: ERR_IPC_PUSHSTREAM_ERROR gives "21" and
        // ERR_RTSP_URL_NOT_EXIST gives "203". Every other non-OK code gives "99999", the same
        // string a null reply gets.
        switch (res.res) {
            case ERR_OK:
                // The handle is sent as decimal text, so handle 5 becomes "5". It is paired with
                // url_address, not the RTSP address used for Play; UserClient$22 takes a url and
                // this play handle to end the view.
                this.response.CallBackSuccess(String.valueOf(this.playHandle), res.url_address);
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
