/*
 * Fetches the result of the SDK's getAllScence when runTask runs and hands it to the stored
 * Response.
 */
package com.garleno.zzwcamera;

import com.norvivik.SDKCommonDef;
import com.norvivik.SDKCommonDef.ErrorCode;
import com.norvivik.SDKCommonDef.GetAllScence;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.iface.runTask;

class UserClient$58 implements runTask {
   final UserClient userClient;
   final Response response;

   final public void runTask() {
      SDKCommonDef.GetAllScence allScence = this.userClient.sdk.getAllScence();
      // There are three outcomes: a result with res ERR_OK goes whole to CallBackSuccess, so the
      // caller reads its data; a result with another res goes to CallBackFail as the code; no
      // result goes to CallBackFail as null.
      if(allScence != null) {
         if(allScence.res == SDKCommonDef.ErrorCode.ERR_OK) {
            this.response.CallBackSuccess(allScence);
         } else {
            this.response.CallBackFail(allScence.res);
         }
      } else {
         this.response.CallBackFail(null);
      }

   }

   UserClient$58(UserClient client, Response response) {
      super();
      this.userClient = client;
      this.response = response;
   }
}
