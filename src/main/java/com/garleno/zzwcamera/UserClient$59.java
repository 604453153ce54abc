/*
 * Fetches the SDK's getAllScenceByAddress result for the stored addressId when runTask runs and
 * hands it to the stored Response.
 */
package com.garleno.zzwcamera;

import com.norvivik.SDKCommonDef;
import com.norvivik.SDKCommonDef.ErrorCode;
import com.norvivik.SDKCommonDef.GetAllScence_01;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.iface.runTask;

class UserClient$59 implements runTask {
   final UserClient userClient;
   final String addressId;
   final Response response;

   final public void runTask() {
      SDKCommonDef.GetAllScence_01 allScenceByAddress = this.userClient.sdk.getAllScenceByAddress(this.addressId);
      // A null result reaches CallBackFail as null, so a failure callback must accept null. A
      // result whose res is ERR_OK is passed whole to CallBackSuccess; any other res is passed
      // alone to CallBackFail.
      if(allScenceByAddress != null) {
         if(allScenceByAddress.res == SDKCommonDef.ErrorCode.ERR_OK) {
            this.response.CallBackSuccess(allScenceByAddress);
         } else {
            this.response.CallBackFail(allScenceByAddress.res);
         }
      } else {
         this.response.CallBackFail(null);
      }

   }

   UserClient$59(UserClient client, String addressId, Response response) {
      super();
      this.userClient = client;
      this.addressId = addressId;
      this.response = response;
   }
}
