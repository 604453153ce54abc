package com.garleno.zzwcamera;

import com.norvivik.SDKCommonDef;
import com.norvivik.SDKCommonDef.AppWiFiAPScannig;
import com.norvivik.SDKCommonDef.ErrorCode;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.iface.runTask;

class UserClient$72 implements runTask {
   final UserClient userClient;
   final String ipcId;
   final Response response;

   final public void runTask() {
      // On ERR_OK the whole Wi-Fi AP scan result for this camera is passed to CallBackSuccess.
      // Otherwise only its res code reaches CallBackFail, or null when the SDK returns no result.
      SDKCommonDef.AppWiFiAPScannig scannig = this.userClient.sdk.appWiFiAPScannig(this.ipcId);
      if(scannig != null) {
         SDKCommonDef.ErrorCode res = scannig.res;
         if(res == SDKCommonDef.ErrorCode.ERR_OK) {
            this.response.CallBackSuccess(scannig);
         } else {
            this.response.CallBackFail(res);
         }
      } else {
         this.response.CallBackFail(null);
      }

   }

   UserClient$72(UserClient client, String ipcId, Response response) {
      super();
      this.userClient = client;
      this.ipcId = ipcId;
      this.response = response;
   }
}
