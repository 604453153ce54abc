/*
 * Runs the SDK's reqUpdateIpcPackage for the stored ipcId and url when runTask is called, and
 * routes the returned ErrorCode to the stored Response.
 */
package com.garleno.zzwcamera;

import com.norvivik.SDKCommonDef;
import com.norvivik.SDKCommonDef.ErrorCode;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.iface.runTask;

class UserClient$53 implements runTask {
   final UserClient userClient;
   final String ipcId;
   final String url;
   final Response response;

   final public void runTask() {
      // Only ERR_OK reaches CallBackSuccess, with the code itself as payload; any other code, or
      // null, goes to CallBackFail unchanged.
      SDKCommonDef.ErrorCode code = this.userClient.sdk.reqUpdateIpcPackage(this.ipcId, this.url);
      if(code != null && code == SDKCommonDef.ErrorCode.ERR_OK) {
         this.response.CallBackSuccess(code);
      } else {
         this.response.CallBackFail(code);
      }

   }

   UserClient$53(UserClient client, String ipcId, String url, Response response) {
      super();
      this.userClient = client;
      this.ipcId = ipcId;
      this.url = url;
      this.response = response;
   }
}
