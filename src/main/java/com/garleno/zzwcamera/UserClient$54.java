package com.garleno.zzwcamera;

import com.norvivik.SDKCommonDef;
import com.norvivik.SDKCommonDef.ErrorCode;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.iface.runTask;

class UserClient$54 implements runTask {
   final UserClient userClient;
   final String val$ipcId;
   final boolean val$isVoicePromptActive;
   final Response val$response;

   final public void runTask() {
      // Turns the camera's voice prompt on or off according to the flag. Only ERR_OK counts as
      // success, and a null code is passed to CallBackFail unchanged.
      SDKCommonDef.ErrorCode code = this.userClient.sdk.ipcPromptSwitch(this.val$ipcId, this.val$isVoicePromptActive);
      if(code != null && code == SDKCommonDef.ErrorCode.ERR_OK) {
         this.val$response.CallBackSuccess(code);
      } else {
         this.val$response.CallBackFail(code);
      }

   }

   UserClient$54(UserClient client, String ipcId, boolean isVoicePromptActive, Response response) {
      super();
      this.userClient = client;
      this.val$ipcId = ipcId;
      this.val$isVoicePromptActive = isVoicePromptActive;
      this.val$response = response;
   }
}
