/*
 * Passes the encryption type, SSID bytes, psw and bssid for one camera to a single
 * sdk.updateIpcWifipwd call. It maps the returned ErrorCode to the Response: ERR_OK goes to
 * CallBackSuccess and anything else to CallBackFail.
 */
package com.garleno.zzwcamera;

import static com.norvivik.SDKCommonDef.ErrorCode.ERR_OK;

import com.norvivik.SDKCommonDef;
import com.norvivik.SDKCommonDef.ErrorCode;
import com.norvivik.SDKCommonDef.IpcEncryptType;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.iface.runTask;

class UpdateIpcWifiPwdTask implements runTask
{
    final UserClient userClient;
    final String ipcId;
    final IpcEncryptType type;
    /**
     * The SSID is kept as raw bytes, and the field holds the caller's array itself. Changes made
     * to that array before runTask runs therefore reach the SDK.
     */
    final byte[] selectSSID;
    final String psw;
    final String bssid;
    final Response response;

    UpdateIpcWifiPwdTask(UserClient oauthClientContext,String ipcId, SDKCommonDef.IpcEncryptType type, byte[] selectSSID, String psw, String bssid,Response response)
    {
        this.userClient = oauthClientContext;
        this.ipcId = ipcId;
        this.type = type;
        this.selectSSID = selectSSID;
        this.psw = psw;
        this.bssid = bssid;
        this.response = response;
    }

    @Override
    public void runTask()
    {
        ErrorCode code = userClient.sdk.updateIpcWifipwd(ipcId,type,selectSSID,psw,bssid);
        if (code == null)
        {
            response.CallBackFail(null);
            return;
        }
        if (code == ERR_OK) {
            response.CallBackSuccess(code);
        } else {
            response.CallBackFail(code);
        }


    }
};
