/*
 * Calls the SDK's openScence for the stored scenceId when runTask runs, and routes the returned
 * ErrorCode to the stored Response.
 */
package com.garleno.zzwcamera;

import com.norvivik.SDKCommonDef;
import com.norvivik.SDKCommonDef.ErrorCode;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.iface.runTask;

class UserClient$60 implements runTask {
   final UserClient userClient;
   final String scenceId;
   final Response response;

   final public void runTask() {
      // The callback payload is the code itself in both branches; only ERR_OK counts as success,
      // and null is among the failures.
      SDKCommonDef.ErrorCode code = this.userClient.sdk.openScence(this.scenceId);
      if(code != null && code == SDKCommonDef.ErrorCode.ERR_OK) {
         this.response.CallBackSuccess(code);
      } else {
         this.response.CallBackFail(code);
      }

   }

   UserClient$60(UserClient client, String scenceId, Response response) {
      super();
      this.userClient = client;
      this.scenceId = scenceId;
      this.response = response;
   }
}
