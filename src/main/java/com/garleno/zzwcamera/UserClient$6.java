/*
 * Asks the SDK's userGetAddress for its result when runTask runs and reports it through the stored
 * Response.
 */
package com.garleno.zzwcamera;

import com.norvivik.SDKCommonDef;
import com.norvivik.SDKCommonDef.ErrorCode;
import com.norvivik.SDKCommonDef.UserGetAddress;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.iface.runTask;

class UserClient$6 implements runTask {
   final UserClient userClient;
   final Response response;

   final public void runTask() {
      SDKCommonDef.UserGetAddress address = this.userClient.sdk.userGetAddress();
      // Success sends the whole returned object, not just its code, so CallBackSuccess and
      // CallBackFail receive different payload types; a missing result fails with null.
      if(address != null) {
         if(address.res == SDKCommonDef.ErrorCode.ERR_OK) {
            this.response.CallBackSuccess(address);
         } else {
            this.response.CallBackFail(address.res);
         }
      } else {
         this.response.CallBackFail(null);
      }

   }

   UserClient$6(UserClient client, Response response) {
      super();
      this.userClient = client;
      this.response = response;
   }
}
