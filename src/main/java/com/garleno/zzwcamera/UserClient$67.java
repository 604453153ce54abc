package com.garleno.zzwcamera;

import com.norvivik.SDKCommonDef;
import com.norvivik.SDKCommonDef.ErrorCode;
import com.norvivik.SDKCommonDef.UserGetAddressIpcSensors;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.iface.runTask;

class UserClient$67 implements runTask {
   final UserClient userClient;
   final String ipcID;
   final Response response;

   final public void runTask() {
      SDKCommonDef.UserGetAddressIpcSensors sensors = this.userClient.sdk.userGetAddressIpcSensors(this.ipcID);
      if(sensors != null) {
         // On ERR_OK the whole sensor result for the camera goes to CallBackSuccess so the caller
         // can read the sensors from it. Other codes go to CallBackFail, and a null result as null.
         if(sensors.res == SDKCommonDef.ErrorCode.ERR_OK) {
            this.response.CallBackSuccess(sensors);
         } else {
            this.response.CallBackFail(sensors.res);
         }
      } else {
         this.response.CallBackFail(null);
      }

   }

   UserClient$67(UserClient client, String ipcID, Response response) {
      super();
      this.userClient = client;
      this.ipcID = ipcID;
      this.response = response;
   }
}
