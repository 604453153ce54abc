package com.garleno.zzwcamera;

import com.norvivik.SDKCommonDef;
import com.norvivik.SDKCommonDef.ErrorCode;
import com.norvivik.SDKCommonDef.RoomDeviceStatus;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.iface.runTask;

class UserClient$71 implements runTask {
   final UserClient userClient;
   final String val$roomId;
   final Response val$response;

   final public void runTask() {
      SDKCommonDef.RoomDeviceStatus status = this.userClient.sdk.roomDeviceStatus(this.val$roomId);
      // On ERR_OK the room status is passed whole so the caller can read each device from it. Any
      // other res goes to CallBackFail as the code.
      if(status != null) {
         SDKCommonDef.ErrorCode res = status.res;
         if(res == SDKCommonDef.ErrorCode.ERR_OK) {
            this.val$response.CallBackSuccess(status);
         } else {
            this.val$response.CallBackFail(res);
         }
      }

   }

   UserClient$71(UserClient client, String roomId, Response response) {
      super();
      this.userClient = client;
      this.val$roomId = roomId;
      this.val$response = response;
   }
}
