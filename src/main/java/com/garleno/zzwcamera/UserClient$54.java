/*
 * Forwards a boolean switch for one ipcId to the SDK's ipcPromptSwitch when runTask runs, then
 * reports the outcome through the stored Response.
 */
package com.garleno.zzwcamera;

import com.norvivik.SDKCommonDef;
import com.norvivik.SDKCommonDef.ErrorCode;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.iface.runTask;

class UserClient$54 implements runTask {
   final UserClient userClient;
   final String ipcId;
   final boolean isVoicePromptActive;
   final Response response;

   final public void runTask() {
      // The ErrorCode is passed on as is: ERR_OK to CallBackSuccess, and every other value, null
      // included, to CallBackFail.
      SDKCommonDef.ErrorCode code = this.userClient.sdk.ipcPromptSwitch(this.ipcId, this.isVoicePromptActive);
      if(code != null && code == SDKCommonDef.ErrorCode.ERR_OK) {
         this.response.CallBackSuccess(code);
      } else {
         this.response.CallBackFail(code);
      }

   }

   UserClient$54(UserClient client, String ipcId, boolean isVoicePromptActive, Response response) {
      super();
      this.userClient = client;
      this.ipcId = ipcId;
      this.isVoicePromptActive = isVoicePromptActive;
      this.response = response;
   }
}
