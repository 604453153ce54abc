package com.garleno.zzwcamera;

import com.norvivik.SDKCommonDef;
import com.norvivik.SDKCommonDef.ErrorCode;
import com.norvivik.SDKCommonDef.LinkageScenceAlarm;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.iface.runTask;

class UserClient$68 implements runTask {
   final UserClient userClient;
   final String val$scenceId;
   final SDKCommonDef.LinkageScenceAlarm[] val$linkageScenceAlarms;
   final Response val$response;

   final public void runTask() {
      // All linkage alarms for the scene are sent in one call, so success or failure covers the
      // whole array. A null or non-OK code is passed to CallBackFail.
      SDKCommonDef.ErrorCode code = this.userClient.sdk.appMutiLinkageScenceAlarm(this.val$scenceId, this.val$linkageScenceAlarms);
      if(code != null && code == SDKCommonDef.ErrorCode.ERR_OK) {
         this.val$response.CallBackSuccess(code);
      } else {
         this.val$response.CallBackFail(code);
      }

   }

   UserClient$68(UserClient client, String scenceId, SDKCommonDef.LinkageScenceAlarm[] linkageScenceAlarms, Response response) {
      super();
      this.userClient = client;
      this.val$scenceId = scenceId;
      this.val$linkageScenceAlarms = linkageScenceAlarms;
      this.val$response = response;
   }
}
