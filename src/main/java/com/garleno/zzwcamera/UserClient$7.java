package com.garleno.zzwcamera;

import com.norvivik.SDKCommonDef;
import com.norvivik.SDKCommonDef.ErrorCode;
import com.norvivik.SDKCommonDef.UserGetAddressIpcs;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.iface.runTask;

class UserClient$7 implements runTask {
   final UserClient userClient;
   final String val$address;
   final Response val$response;

   final public void runTask() {
      SDKCommonDef.UserGetAddressIpcs ipcs = this.userClient.sdk.userGetAddressIpcs(this.val$address);
      // Lists the cameras at the given address. A null result gives CallBackFail(null); ERR_OK
      // passes the full result, and any other res passes just that code.
      if(ipcs != null) {
         if(ipcs.res == SDKCommonDef.ErrorCode.ERR_OK) {
            this.val$response.CallBackSuccess(ipcs);
         } else {
            this.val$response.CallBackFail(ipcs.res);
         }
      } else {
         this.val$response.CallBackFail(null);
      }

   }

   UserClient$7(UserClient client, String address, Response response) {
      super();
      this.userClient = client;
      this.val$address = address;
      this.val$response = response;
   }
}
