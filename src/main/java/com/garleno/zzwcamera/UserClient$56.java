package com.garleno.zzwcamera;

import com.norvivik.SDKCommonDef;
import com.norvivik.SDKCommonDef.ErrorCode;
import com.norvivik.SDKCommonDef.ScenceEntity;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.iface.runTask;

class UserClient$56 implements runTask {
   final UserClient userClient;
   final String val$addressId;
   final SDKCommonDef.ScenceEntity val$scenceEntity;
   final Response val$response;

   final public void runTask() {
      // Works like adding a scene but is scoped to the given address. Only the result's res is
      // kept, so CallBackSuccess gets the ERR_OK code rather than the result object.
      SDKCommonDef.ErrorCode res = this.userClient.sdk.addScenceByAddress(this.val$addressId, this.val$scenceEntity).res;
      if(res != null && res == SDKCommonDef.ErrorCode.ERR_OK) {
         this.val$response.CallBackSuccess(res);
      } else {
         this.val$response.CallBackFail(res);
      }

   }

   UserClient$56(UserClient client, String addressId, SDKCommonDef.ScenceEntity scenceEntity, Response response) {
      super();
      this.userClient = client;
      this.val$addressId = addressId;
      this.val$scenceEntity = scenceEntity;
      this.val$response = response;
   }
}
