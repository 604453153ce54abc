/*
 * Calls the SDK's setTimeScence with the stored scenceId, isOpen flag and opentime string when
 * runTask runs, then reports the returned ErrorCode through the stored Response.
 */
package com.garleno.zzwcamera;

import com.norvivik.SDKCommonDef;
import com.norvivik.SDKCommonDef.ErrorCode;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.iface.runTask;

class UserClient$70 implements runTask {
   final UserClient userClient;
   final String scenceId;
   final boolean isOpen;
   final String opentime;
   final Response response;

   final public void runTask() {
      // The three values go through unchanged. ERR_OK reaches CallBackSuccess as the code, and any
      // other value, null included, reaches CallBackFail.
      SDKCommonDef.ErrorCode code = this.userClient.sdk.setTimeScence(this.scenceId, this.isOpen, this.opentime);
      if(code != null && code == SDKCommonDef.ErrorCode.ERR_OK) {
         this.response.CallBackSuccess(code);
      } else {
         this.response.CallBackFail(code);
      }

   }

   UserClient$70(UserClient client, String scenceId, boolean isOpen, String opentime, Response response) {
      super();
      this.userClient = client;
      this.scenceId = scenceId;
      this.isOpen = isOpen;
      this.opentime = opentime;
      this.response = response;
   }
}
