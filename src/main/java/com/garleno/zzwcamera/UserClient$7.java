/*
 * Asks the SDK's userGetAddressIpcs for the stored address when runTask runs, and reports the
 * result through the stored Response.
 */
package com.garleno.zzwcamera;

import com.norvivik.SDKCommonDef;
import com.norvivik.SDKCommonDef.ErrorCode;
import com.norvivik.SDKCommonDef.UserGetAddressIpcs;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.iface.runTask;

class UserClient$7 implements runTask {
   final UserClient userClient;
   final String address;
   final Response response;

   final public void runTask() {
      SDKCommonDef.UserGetAddressIpcs ipcs = this.userClient.sdk.userGetAddressIpcs(this.address);
      // The null check guards the read of res. ERR_OK sends the whole result to CallBackSuccess,
      // other codes go to CallBackFail, and no result goes to CallBackFail as null.
      if(ipcs != null) {
         if(ipcs.res == SDKCommonDef.ErrorCode.ERR_OK) {
            this.response.CallBackSuccess(ipcs);
         } else {
            this.response.CallBackFail(ipcs.res);
         }
      } else {
         this.response.CallBackFail(null);
      }

   }

   UserClient$7(UserClient client, String address, Response response) {
      super();
      this.userClient = client;
      this.address = address;
      this.response = response;
   }
}
