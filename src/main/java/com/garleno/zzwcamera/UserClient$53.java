package com.garleno.zzwcamera;

import com.norvivik.SDKCommonDef;
import com.norvivik.SDKCommonDef.ErrorCode;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.iface.runTask;

class UserClient$53 implements runTask {
   final UserClient userClient;
   final String val$ipcId;
   final String val$url;
   final Response val$response;

   final public void runTask() {
      SDKCommonDef.ErrorCode code = this.userClient.sdk.reqUpdateIpcPackage(this.val$ipcId, this.val$url);
      if(code != null && code == SDKCommonDef.ErrorCode.ERR_OK) {
         this.val$response.CallBackSuccess(code);
      } else {
         this.val$response.CallBackFail(code);
      }

   }

   UserClient$53(UserClient client, String ipcId, String url, Response response) {
      super();
      this.userClient = client;
      this.val$ipcId = ipcId;
      this.val$url = url;
      this.val$response = response;
   }
}
