/*
 * Reads the SDK's getLinkageScenceAlarm result for the stored scenceId when runTask runs and hands
 * it to the stored Response.
 */
package com.garleno.zzwcamera;

import com.norvivik.SDKCommonDef;
import com.norvivik.SDKCommonDef.ErrorCode;
import com.norvivik.SDKCommonDef.GetLinkageScenceAlarm;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.iface.runTask;

class UserClient$69 implements runTask {
   final UserClient userClient;
   final String scenceId;
   final Response response;

   final public void runTask() {
      SDKCommonDef.GetLinkageScenceAlarm linkageScenceAlarm = this.userClient.sdk.getLinkageScenceAlarm(this.scenceId);
      // A result with res ERR_OK is passed whole to CallBackSuccess so the caller can read it; a
      // result with another res sends just that code to CallBackFail; a null result sends null to
      // CallBackFail.
      if(linkageScenceAlarm != null) {
         if(linkageScenceAlarm.res == SDKCommonDef.ErrorCode.ERR_OK) {
            this.response.CallBackSuccess(linkageScenceAlarm);
         } else {
            this.response.CallBackFail(linkageScenceAlarm.res);
         }
      } else {
         this.response.CallBackFail(null);
      }

   }

   UserClient$69(UserClient client, String scenceId, Response response) {
      super();
      this.userClient = client;
      this.scenceId = scenceId;
      this.response = response;
   }
}
