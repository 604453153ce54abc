/*
 * Passes the stored array of ids to the SDK's delScence in a single call when runTask runs, and
 * reports the returned ErrorCode through the stored Response.
 */
package com.garleno.zzwcamera;

import com.norvivik.SDKCommonDef;
import com.norvivik.SDKCommonDef.ErrorCode;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.iface.runTask;

class UserClient$57 implements runTask {
   final UserClient userClient;
   final String[] listDeleteId;
   final Response response;

   final public void runTask() {
      // ERR_OK is the only success; other codes and null go to CallBackFail.
      SDKCommonDef.ErrorCode code = this.userClient.sdk.delScence(this.listDeleteId);
      if(code != null && code == SDKCommonDef.ErrorCode.ERR_OK) {
         this.response.CallBackSuccess(code);
      } else {
         this.response.CallBackFail(code);
      }

   }

   UserClient$57(UserClient client, String[] listDeleteId, Response response) {
      super();
      this.userClient = client;
      this.listDeleteId = listDeleteId;
      this.response = response;
   }
}
