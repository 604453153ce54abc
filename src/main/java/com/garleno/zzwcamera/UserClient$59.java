package com.garleno.zzwcamera;

import com.norvivik.SDKCommonDef;
import com.norvivik.SDKCommonDef.ErrorCode;
import com.norvivik.SDKCommonDef.GetAllScence_01;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.iface.runTask;

class UserClient$59 implements runTask {
   final UserClient userClient;
   final String val$addressId;
   final Response val$response;

   final public void runTask() {
      SDKCommonDef.GetAllScence_01 allScenceByAddress = this.userClient.sdk.getAllScenceByAddress(this.val$addressId);
      // Follows the unscoped scene listing. Null gives CallBackFail(null), a non-OK res gives that
      // code, and ERR_OK passes the whole result so the caller can read the scenes.
      if(allScenceByAddress != null) {
         if(allScenceByAddress.res == SDKCommonDef.ErrorCode.ERR_OK) {
            this.val$response.CallBackSuccess(allScenceByAddress);
         } else {
            this.val$response.CallBackFail(allScenceByAddress.res);
         }
      } else {
         this.val$response.CallBackFail(null);
      }

   }

   UserClient$59(UserClient client, String addressId, Response response) {
      super();
      this.userClient = client;
      this.val$addressId = addressId;
      this.val$response = response;
   }
}
