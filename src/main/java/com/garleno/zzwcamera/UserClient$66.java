/*
 * Sends the stored ScenceEntity together with its ScenceDeviceEntity array to the SDK's editScence
 * in one call when runTask runs, then reports the returned ErrorCode through the stored Response.
 */
package com.garleno.zzwcamera;

import com.norvivik.SDKCommonDef;
import com.norvivik.SDKCommonDef.ErrorCode;
import com.norvivik.SDKCommonDef.ScenceDeviceEntity;
import com.norvivik.SDKCommonDef.ScenceEntity;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.iface.runTask;

class UserClient$66 implements runTask {
   final UserClient userClient;
   final SDKCommonDef.ScenceEntity scenceEntity;
   final SDKCommonDef.ScenceDeviceEntity[] scenceDeviceEntityArray;
   final Response response;

   final public void runTask() {
      // Both values travel in the same call, so the entity and its device array succeed or fail
      // together as one result. ERR_OK reaches CallBackSuccess as the code; other values, null
      // included, reach CallBackFail.
      SDKCommonDef.ErrorCode code = this.userClient.sdk.editScence(this.scenceEntity, this.scenceDeviceEntityArray);
      if(code != null && code == SDKCommonDef.ErrorCode.ERR_OK) {
         this.response.CallBackSuccess(code);
      } else {
         this.response.CallBackFail(code);
      }

   }

   UserClient$66(UserClient client, SDKCommonDef.ScenceEntity scenceEntity, SDKCommonDef.ScenceDeviceEntity[] scenceDeviceEntityArray, Response response) {
      super();
      this.userClient = client;
      this.scenceEntity = scenceEntity;
      this.scenceDeviceEntityArray = scenceDeviceEntityArray;
      this.response = response;
   }
}
