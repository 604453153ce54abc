/*
 * Fetches the SDK's getScenceInfo result for the stored scenceId when runTask runs, and reports it
 * through the stored Response.
 */
package com.garleno.zzwcamera;

import com.norvivik.SDKCommonDef;
import com.norvivik.SDKCommonDef.ErrorCode;
import com.norvivik.SDKCommonDef.GetScenceInfo;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.iface.runTask;

class UserClient$64 implements runTask {
   final UserClient userClient;
   final String scenceId;
   final Response response;

   final public void runTask() {
      SDKCommonDef.GetScenceInfo scenceInfo = this.userClient.sdk.getScenceInfo(this.scenceId);
      // The null check comes before res is read, since res lives on the returned object. Null then
      // fails with null, ERR_OK passes the whole object to CallBackSuccess, and other codes go
      // alone to CallBackFail.
      if(scenceInfo != null) {
         SDKCommonDef.ErrorCode res = scenceInfo.res;
         if(res == SDKCommonDef.ErrorCode.ERR_OK) {
            this.response.CallBackSuccess(scenceInfo);
         } else {
            this.response.CallBackFail(res);
         }
      } else {
         this.response.CallBackFail(null);
      }

   }

   UserClient$64(UserClient client, String scenceId, Response response) {
      super();
      this.userClient = client;
      this.scenceId = scenceId;
      this.response = response;
   }
}
