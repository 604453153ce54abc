/*
 * Sends a new scenceName for the stored scenceId through the SDK's editScenceBaseInfo when runTask
 * runs, and reports the returned ErrorCode through the stored Response.
 */
package com.garleno.zzwcamera;

import com.norvivik.SDKCommonDef;
import com.norvivik.SDKCommonDef.ErrorCode;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.iface.runTask;

class UserClient$61 implements runTask {
   final UserClient userClient;
   final String scenceId;
   final String scenceName;
   final Response response;

   final public void runTask() {
      // ERR_OK goes to CallBackSuccess and any other value, null too, goes to CallBackFail, each
      // with the code as payload.
      SDKCommonDef.ErrorCode code = this.userClient.sdk.editScenceBaseInfo(this.scenceId, this.scenceName);
      if(code != null && code == SDKCommonDef.ErrorCode.ERR_OK) {
         this.response.CallBackSuccess(code);
      } else {
         this.response.CallBackFail(code);
      }

   }

   UserClient$61(UserClient client, String scenceId, String scenceName, Response response) {
      super();
      this.userClient = client;
      this.scenceId = scenceId;
      this.scenceName = scenceName;
      this.response = response;
   }
}
