package com.garleno.zzwcamera;

import com.norvivik.SDKCommonDef;
import com.norvivik.SDKCommonDef.ErrorCode;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.iface.runTask;

class UserClient$70 implements runTask {
   final UserClient userClient;
   final String val$scenceId;
   final boolean val$isOpen;
   final String val$opentime;
   final Response val$response;

   final public void runTask() {
      // The flag and the opentime string go to the SDK as given, with no parsing here. Only ERR_OK
      // counts as success; null or any other code reaches CallBackFail.
      SDKCommonDef.ErrorCode code = this.userClient.sdk.setTimeScence(this.val$scenceId, this.val$isOpen, this.val$opentime);
      if(code != null && code == SDKCommonDef.ErrorCode.ERR_OK) {
         this.val$response.CallBackSuccess(code);
      } else {
         this.val$response.CallBackFail(code);
      }

   }

   UserClient$70(UserClient client, String scenceId, boolean isOpen, String opentime, Response response) {
      super();
      this.userClient = client;
      this.val$scenceId = scenceId;
      this.val$isOpen = isOpen;
      this.val$opentime = opentime;
      this.val$response = response;
   }
}
