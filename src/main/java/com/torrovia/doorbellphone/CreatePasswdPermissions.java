/*
 * Gates storage work in CreatPasswdActivity behind WRITE_EXTERNAL_STORAGE.
 * requestStoragePermission calls getStorage at once when the permission is already held, and
 * otherwise asks the system with request code 6. The activity must forward its permission callback
 * to onStoragePermissionResult, which finishes the same flow.
 */
package com.torrovia.doorbellphone;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class CreatePasswdPermissions {
   private static final String[] STORAGE_PERMISSIONS = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};

   static void requestStoragePermission(CreatPasswdActivity target) {
      if (PermissionUtils.hasSelfPermissions(target, STORAGE_PERMISSIONS)) {
         target.getStorage();
      } else {
         ActivityCompat.requestPermissions(target, STORAGE_PERMISSIONS, 6);
      }
   }

   static void onStoragePermissionResult(CreatPasswdActivity target, int requestCode, int[] grantResults) {
      switch(requestCode) {
      case 6:
         if (PermissionUtils.verifyPermissions(grantResults)) {
            target.getStorage();
         } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
            target.storageNeverAsk();
         }
      default:
      }
   }
}
