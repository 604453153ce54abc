package com.garleno.zzwcamera;

import com.norvivik.SDKCommonDef;
import com.norvivik.SDKCommonDef.ErrorCode;
import com.norvivik.SDKCommonDef.RoomDeviceStatus;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.iface.runTask;

class UserClient$71 implements runTask {
   final UserClient userClient;
   final String roomId;
   final Response response;

   final public void runTask() {
      SDKCommonDef.RoomDeviceStatus status = this.userClient.sdk.roomDeviceStatus(this.roomId);
      // On ERR_OK the room status is passed whole so the caller can read each device from it. Any
      // other res goes to CallBackFail as the code, and a null result as null.
      if(status != null) {
         SDKCommonDef.ErrorCode res = status.res;
         if(res == SDKCommonDef.ErrorCode.ERR_OK) {
            this.response.CallBackSuccess(status);
         } else {
            this.response.CallBackFail(res);
         }
      } else {
         this.response.CallBackFail(null);
      }

   }

   UserClient$71(UserClient client, String roomId, Response response) {
      super();
      this.userClient = client;
      this.roomId = roomId;
      this.response = response;
   }
}
