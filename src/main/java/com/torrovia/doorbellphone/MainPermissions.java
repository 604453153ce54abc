/*
 * Two permission flows for MainActivity share onMainPermissionResult and are told apart by request
 * code: 12 for contacts (write and read) through requestContactsPermission, and 11 for storage
 * through requestStorageWithPath. The contacts flow keeps no state, because getWriteContacts takes
 * no argument. The storage flow keeps its path in the static pendingRequest until the result
 * arrives. The activity must forward its permission callback here.
 */
package com.torrovia.doorbellphone;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class MainPermissions {
   private static final String[] CONTACTS_PERMISSIONS = new String[]{"android.permission.WRITE_CONTACTS", "android.permission.READ_CONTACTS"};
   static final String[] STORAGE_PERMISSIONS = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
   // Request waiting for the storage permission result
   private static GrantableRequest pendingRequest;

   static void requestContactsPermission(MainActivity target) {
      if(PermissionUtils.hasSelfPermissions(target, CONTACTS_PERMISSIONS)) {
         target.getWriteContacts();
      } else {
         ActivityCompat.requestPermissions(target, CONTACTS_PERMISSIONS, 12);
      }

   }

   static void onMainPermissionResult(MainActivity target, int requestCode, int[] grantResults) {
      switch(requestCode) {
      case 11:
         if (PermissionUtils.verifyPermissions(grantResults)) {
            if (pendingRequest != null) {
               // The stored MainStorageRequest calls getStorage with the path saved when the
               // request was made.
               pendingRequest.grant();
            }
         } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
            target.storageNeverAsk();
         }

         // Cleared after every code-11 result, and the return stops execution from falling into
         // the contacts case.
         pendingRequest = null;
         return;
      case 12:
         if (PermissionUtils.verifyPermissions(grantResults)) {
            target.getWriteContacts();
         } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, CONTACTS_PERMISSIONS)) {
            // The contacts flow reports three outcomes: granted, denied with "never ask again",
            // and a plain denial through getWriteContactsDenied. The storage case has no
            // plain-denial callback.
            target.getWriteContactsNeverAsk();
         } else {
            target.getWriteContactsDenied();
         }
      default:
      }
   }

   static void requestStorageWithPath(MainActivity target, String path) {
      if(PermissionUtils.hasSelfPermissions(target, STORAGE_PERMISSIONS)) {
         target.getStorage(path);
      } else {
         // Replaces any earlier pending path, so only the latest request's path reaches
         // getStorage.
         pendingRequest = new MainStorageRequest(target, path);
         ActivityCompat.requestPermissions(target, STORAGE_PERMISSIONS, 11);
      }

   }
}
