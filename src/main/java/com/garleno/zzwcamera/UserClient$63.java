/*
 * Passes the stored IpcInfomation array to the SDK's allIpcUpdate in one call when runTask runs,
 * and reports the returned object through the stored Response.
 */
package com.garleno.zzwcamera;

import com.norvivik.SDKCommonDef;
import com.norvivik.SDKCommonDef.AllIpcUpdate;
import com.norvivik.SDKCommonDef.ErrorCode;
import com.norvivik.SDKCommonDef.IpcInfomation;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.iface.runTask;

class UserClient$63 implements runTask {
   final UserClient userClient;
   final SDKCommonDef.IpcInfomation[] canUpdateIpcList;
   final Response response;

   final public void runTask() {
      SDKCommonDef.AllIpcUpdate update = this.userClient.sdk.allIpcUpdate(this.canUpdateIpcList);
      // With a result, its res decides: ERR_OK sends the whole result to CallBackSuccess, and any
      // other code goes to CallBackFail. With no result at all, CallBackFail receives null.
      if(update != null) {
         SDKCommonDef.ErrorCode res = update.res;
         if(res == SDKCommonDef.ErrorCode.ERR_OK) {
            this.response.CallBackSuccess(update);
         } else {
            this.response.CallBackFail(res);
         }
      } else {
         this.response.CallBackFail(null);
      }

   }

   UserClient$63(UserClient client, SDKCommonDef.IpcInfomation[] canUpdateIpcList, Response response) {
      super();
      this.userClient = client;
      this.canUpdateIpcList = canUpdateIpcList;
      this.response = response;
   }
}
