/*
 * Calls sdk.userChangePwd with the old and new values and reports the returned ErrorCode to the
 * Response. ERR_OK alone counts as success.
 */
package com.garleno.zzwcamera;

import com.norvivik.SDKCommonDef;
import com.norvivik.SDKCommonDef.ErrorCode;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.iface.runTask;

class UserChangePwdTask implements runTask
{
    final UserClient userClient;
    final String oldpwd;
    final String newpwd;
    final Response response;

    UserChangePwdTask(UserClient oauthClientContext, String oldpwd, String newpwd,Response response)
    {
        this.userClient = oauthClientContext;
        this.oldpwd=oldpwd;
        this.newpwd=newpwd;
        this.response = response;
    }


    @Override
    public void runTask()
    {
        ErrorCode appAuthority = userClient.sdk.userChangePwd(oldpwd,newpwd);

        // There is no separate null check: a null code is not ERR_OK, so it reaches CallBackFail
        // as null.
        if (appAuthority == SDKCommonDef.ErrorCode.ERR_OK) {
            response.CallBackSuccess(appAuthority);
        } else {

            response.CallBackFail(appAuthority);
        }
    }
};
