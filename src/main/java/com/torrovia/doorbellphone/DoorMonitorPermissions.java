/*
 * Checks RECORD_AUDIO before DoorMonitorActivity opens a door's microphone. requestMicPermission
 * calls getMicMulti directly when the permission is held; otherwise it stores a
 * DoorMonitorMicRequest in the static pendingRequest and asks with code 8. onMicPermissionResult
 * then grants that stored request or reports micNeverAsk, and clears it.
 */
package com.torrovia.doorbellphone;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class DoorMonitorPermissions {
   static final String[] AUDIO_PERMISSIONS = new String[]{"android.permission.RECORD_AUDIO"};
   // Request waiting for the microphone permission result
   private static GrantableRequest pendingRequest;

   static void requestMicPermission(DoorMonitorActivity target, int door_id) {
      if (PermissionUtils.hasSelfPermissions(target, AUDIO_PERMISSIONS)) {
         target.getMicMulti(door_id);
      } else {
         // A second request made before the first result arrives replaces this one, so only the
         // latest door_id is used.
         pendingRequest = new DoorMonitorMicRequest(target, door_id);
         ActivityCompat.requestPermissions(target, AUDIO_PERMISSIONS, 8);
      }
   }

   static void onMicPermissionResult(DoorMonitorActivity target, int requestCode, int[] grantResults) {
      switch(requestCode) {
      case 8:
         if (PermissionUtils.verifyPermissions(grantResults)) {
            if (pendingRequest != null) {
               pendingRequest.grant();
            }
         } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, AUDIO_PERMISSIONS)) {
            target.micNeverAsk();
         }

         // Cleared after every code-8 result, granted or not, so a later grant cannot reuse an old
         // door_id.
         pendingRequest = null;
      default:
      }
   }
}
