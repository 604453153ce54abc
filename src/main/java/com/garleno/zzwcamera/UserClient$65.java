/*
 * Calls the SDK's userGetAddress when runTask runs and passes the result, or its failure code, to
 * the stored Response.
 */
package com.garleno.zzwcamera;

import com.norvivik.SDKCommonDef;
import com.norvivik.SDKCommonDef.ErrorCode;
import com.norvivik.SDKCommonDef.UserGetAddress;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.iface.runTask;

class UserClient$65 implements runTask {
   final UserClient userClient;
   final Response response;

   final public void runTask() {
      SDKCommonDef.UserGetAddress address = this.userClient.sdk.userGetAddress();
      // A result with res ERR_OK goes whole to CallBackSuccess; a result with any other res sends
      // only that code to CallBackFail; no result sends null to CallBackFail.
      if(address != null) {
         SDKCommonDef.ErrorCode res = address.res;
         if(res == SDKCommonDef.ErrorCode.ERR_OK) {
            this.response.CallBackSuccess(address);
         } else {
            this.response.CallBackFail(res);
         }
      } else {
         this.response.CallBackFail(null);
      }

   }

   UserClient$65(UserClient client, Response response) {
      super();
      this.userClient = client;
      this.response = response;
   }
}
