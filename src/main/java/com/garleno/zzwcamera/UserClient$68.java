/*
 * Sends the stored LinkageScenceAlarm array for one scenceId to the SDK's
 * appMutiLinkageScenceAlarm in a single call when runTask runs, and reports the returned ErrorCode
 * through the stored Response.
 */
package com.garleno.zzwcamera;

import com.norvivik.SDKCommonDef;
import com.norvivik.SDKCommonDef.ErrorCode;
import com.norvivik.SDKCommonDef.LinkageScenceAlarm;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.iface.runTask;

class UserClient$68 implements runTask {
   final UserClient userClient;
   final String scenceId;
   final SDKCommonDef.LinkageScenceAlarm[] linkageScenceAlarms;
   final Response response;

   final public void runTask() {
      // ERR_OK goes to CallBackSuccess and every other code, or null, goes to CallBackFail, each
      // with the code as payload.
      SDKCommonDef.ErrorCode code = this.userClient.sdk.appMutiLinkageScenceAlarm(this.scenceId, this.linkageScenceAlarms);
      if(code != null && code == SDKCommonDef.ErrorCode.ERR_OK) {
         this.response.CallBackSuccess(code);
      } else {
         this.response.CallBackFail(code);
      }

   }

   UserClient$68(UserClient client, String scenceId, SDKCommonDef.LinkageScenceAlarm[] linkageScenceAlarms, Response response) {
      super();
      this.userClient = client;
      this.scenceId = scenceId;
      this.linkageScenceAlarms = linkageScenceAlarms;
      this.response = response;
   }
}
