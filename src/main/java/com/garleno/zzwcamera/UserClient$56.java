/*
 * Calls the SDK's addScenceByAddress with the stored addressId and ScenceEntity when runTask runs,
 * then reports the outcome through the stored Response.
 */
package com.garleno.zzwcamera;

import com.norvivik.SDKCommonDef;
import com.norvivik.SDKCommonDef.ErrorCode;
import com.norvivik.SDKCommonDef.ScenceEntity;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.iface.runTask;

class UserClient$56 implements runTask {
   final UserClient userClient;
   final String addressId;
   final SDKCommonDef.ScenceEntity scenceEntity;
   final Response response;

   final public void runTask() {
      // Only res is read from the returned object; ERR_OK goes to CallBackSuccess as the code
      // itself, and any other value, null included, goes to CallBackFail.
      SDKCommonDef.ErrorCode res = this.userClient.sdk.addScenceByAddress(this.addressId, this.scenceEntity).res;
      if(res != null && res == SDKCommonDef.ErrorCode.ERR_OK) {
         this.response.CallBackSuccess(res);
      } else {
         this.response.CallBackFail(res);
      }

   }

   UserClient$56(UserClient client, String addressId, SDKCommonDef.ScenceEntity scenceEntity, Response response) {
      super();
      this.userClient = client;
      this.addressId = addressId;
      this.scenceEntity = scenceEntity;
      this.response = response;
   }
}
