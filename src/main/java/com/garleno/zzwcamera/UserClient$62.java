/*
 * Runs the SDK's checkAllIpcUpdate when runTask runs and hands the result, or its failure code, to
 * the stored Response.
 */
package com.garleno.zzwcamera;

import com.norvivik.SDKCommonDef;
import com.norvivik.SDKCommonDef.CheckAllIpcUpdate;
import com.norvivik.SDKCommonDef.ErrorCode;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.iface.runTask;

class UserClient$62 implements runTask {
   final UserClient userClient;
   final Response response;

   final public void runTask() {
      SDKCommonDef.CheckAllIpcUpdate update = this.userClient.sdk.checkAllIpcUpdate();
      // A null result folds into a null res, which fails the ERR_OK test, so it reaches
      // CallBackFail as null without a separate branch.
      SDKCommonDef.ErrorCode res = update == null ? null : update.res;
      if(res == SDKCommonDef.ErrorCode.ERR_OK) {
         this.response.CallBackSuccess(update);
      } else {
         this.response.CallBackFail(res);
      }

   }

   UserClient$62(UserClient client, Response response) {
      super();
      this.userClient = client;
      this.response = response;
   }
}
