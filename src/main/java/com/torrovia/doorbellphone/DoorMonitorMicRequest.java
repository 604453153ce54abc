/*
 * Remembers which door a microphone request was made for, so that after the permission is granted,
 * grant can hand door_id to getMicMulti. The activity is held weakly so a waiting request does not
 * keep a finished activity alive, and each call is skipped if it has been collected.
 */
package com.torrovia.doorbellphone;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;

final class DoorMonitorMicRequest implements GrantableRequest {
   private final WeakReference<DoorMonitorActivity> activityRef;
   private final int door_id;

   DoorMonitorMicRequest(DoorMonitorActivity target, int door_id) {
      this.activityRef = new WeakReference<>(target);
      this.door_id = door_id;
   }

   @Override
   public void grant() {
      DoorMonitorActivity target = this.activityRef.get();
      if(target != null) {
         target.getMicMulti(this.door_id);
      }

   }

   /**
    * Asks again with code 8, the same code DoorMonitorPermissions.onMicPermissionResult handles,
    * so a repeated request ends in the same result path.
    */
   public void proceed() {
      DoorMonitorActivity target = this.activityRef.get();
      if(target != null) {
         ActivityCompat.requestPermissions(target, DoorMonitorPermissions.AUDIO_PERMISSIONS, 8);
      }

   }

   public void cancel() {
   }
}
