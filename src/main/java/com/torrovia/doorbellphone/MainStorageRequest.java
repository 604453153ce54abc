/*
 * Carries a storage request's file path across the permission dialog, so that grant can pass it to
 * MainActivity.getStorage once code 11 is granted. proceed repeats the request with the same code
 * and permissions. The activity is held weakly, and each call is skipped after it has been
 * collected.
 */
package com.torrovia.doorbellphone;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;

final class MainStorageRequest implements GrantableRequest {
   private final String path;
   private final WeakReference<MainActivity> activityRef;

   MainStorageRequest(MainActivity target, String path) {
      this.activityRef = new WeakReference<>(target);
      this.path = path;
   }

   @Override
   public void grant() {
      MainActivity target = this.activityRef.get();
      if(target != null) {
         target.getStorage(this.path);
      }

   }

   public void proceed() {
      MainActivity target = this.activityRef.get();
      if(target != null) {
         ActivityCompat.requestPermissions(target, MainPermissions.STORAGE_PERMISSIONS, 11);
      }

   }

   public void cancel() {
   }
}
