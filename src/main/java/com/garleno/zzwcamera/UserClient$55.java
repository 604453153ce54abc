/*
 * Submits the stored ScenceEntity through the SDK's addScence when runTask runs and reports the
 * result through the stored Response.
 */
package com.garleno.zzwcamera;

import com.norvivik.SDKCommonDef;
import com.norvivik.SDKCommonDef.ErrorCode;
import com.norvivik.SDKCommonDef.ScenceEntity;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.iface.runTask;

class UserClient$55 implements runTask {
   final UserClient userClient;
   final SDKCommonDef.ScenceEntity scenceEntity;
   final Response response;

   final public void runTask() {
      // Only the res field of the returned object is kept, so CallBackSuccess receives the
      // ErrorCode rather than the returned object; a null res goes to CallBackFail.
      SDKCommonDef.ErrorCode res = this.userClient.sdk.addScence(this.scenceEntity).res;
      if(res != null && res == SDKCommonDef.ErrorCode.ERR_OK) {
         this.response.CallBackSuccess(res);
      } else {
         this.response.CallBackFail(res);
      }

   }

   UserClient$55(UserClient client, SDKCommonDef.ScenceEntity scenceEntity, Response response) {
      super();
      this.userClient = client;
      this.scenceEntity = scenceEntity;
      this.response = response;
   }
}
