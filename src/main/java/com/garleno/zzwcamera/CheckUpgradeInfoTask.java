package com.garleno.zzwcamera;

import com.norvivik.SDKCommonDef;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.iface.runTask;

/**
 * Looks up upgrade information for device_type and maps the numeric error_code onto Response
 * callbacks.
 */
class CheckUpgradeInfoTask implements runTask
{
    final UserClient userClient;
    final String device_type;
    final Response response;

    CheckUpgradeInfoTask(UserClient oauthClientContext, String device_type, Response response)
    {
        this.userClient = oauthClientContext;
        this.device_type = device_type;
        this.response = response;
    }


    @Override
    public void runTask()
    {
        SDKCommonDef.VersionInfo info = userClient.sdk.checkUpgradeInfo(device_type);
        // Codes 0 to 4 are mapped. Any other value fails as 4 does, which callers show as an
        // unknown error.
        switch (info.error_code)
        {
            // 0 is success and carries the whole VersionInfo. Other codes become fixed ErrorCode
            // values.
            case 0:
                response.CallBackSuccess(info);
                return;
            case 1:
                response.CallBackFail(SDKCommonDef.ErrorCode.ERR_EMAIL_ALREADY_REGISTER);
                return;
            case 2:
                response.CallBackFail(SDKCommonDef.ErrorCode.ERR_MOBILE_ALREADY_REGISTER);
                return;
            case 3:
                response.CallBackFail(SDKCommonDef.ErrorCode.ERR_LOGIN_ACCOUNT_NOTEXIST);
                return;
            case 4:
            default:
                response.CallBackFail(SDKCommonDef.ErrorCode.ERR_LOGIN_PWD_ERROR);
        }
    }
}
