/*
 * Gates three actions of ActivityCameraList behind one runtime permission each: camera, audio
 * recording and writing to external storage. Each check method runs the activity's action at once
 * if the permission is already held, and otherwise asks the system for it with that action's
 * request code. The activity must pass its permission result to onRequestPermissionsResult. That
 * method uses the request code to find the same action, runs it if the permission was granted, and
 * calls the matching never-ask method if it was refused with no rationale to show. Request codes
 * must stay distinct, since the code alone picks the branch.
 */
package com.garleno.zzwcamera.activity;

import android.support.v4.app.ActivityCompat;

final class ActivityCameraListPermissionsDispatcher {
  private static final int REQUEST_GETCAMERALISTPER = 1;

  private static final String[] PERMISSION_GETCAMERALISTPER = new String[]{"android.permission.CAMERA"};

  private static final int REQUEST_GETMICPER = 2;

  private static final String[] PERMISSION_GETMICPER = new String[]{"android.permission.RECORD_AUDIO"};

  private static final int REQUEST_GETWRITEPER = 3;

  private static final String[] PERMISSION_GETWRITEPER = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};

  private ActivityCameraListPermissionsDispatcher() {
  }

  static void getCameraListPerWithPermissionCheck(ActivityCameraList target) {
    if (permissions.dispatcher.PermissionUtils.hasSelfPermissions(target, PERMISSION_GETCAMERALISTPER)) {
      target.getCameraListPer();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_GETCAMERALISTPER, REQUEST_GETCAMERALISTPER);
    }
  }

  static void getMicPerWithPermissionCheck(ActivityCameraList target) {
    if (permissions.dispatcher.PermissionUtils.hasSelfPermissions(target, PERMISSION_GETMICPER)) {
      target.getMicPer();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_GETMICPER, REQUEST_GETMICPER);
    }
  }

  static void getWritePerWithPermissionCheck(ActivityCameraList target) {
    if (permissions.dispatcher.PermissionUtils.hasSelfPermissions(target, PERMISSION_GETWRITEPER)) {
      target.getWritePer();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_GETWRITEPER, REQUEST_GETWRITEPER);
    }
  }

  static void onRequestPermissionsResult(ActivityCameraList target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_GETCAMERALISTPER:
      if (permissions.dispatcher.PermissionUtils.verifyPermissions(grantResults)) {
        target.getCameraListPer();
      } else {
        // Android reports no rationale to show after the user has chosen not to be asked again. A
        // plain refusal that still allows a rationale does nothing here.
        if (!permissions.dispatcher.PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETCAMERALISTPER)) {
          target.cameraListNeverAsk();
        }
      }
      break;
      case REQUEST_GETMICPER:
      if (permissions.dispatcher.PermissionUtils.verifyPermissions(grantResults)) {
        target.getMicPer();
      } else {
        if (!permissions.dispatcher.PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETMICPER)) {
          target.micNeverAsk();
        }
      }
      break;
      case REQUEST_GETWRITEPER:
      if (permissions.dispatcher.PermissionUtils.verifyPermissions(grantResults)) {
        target.getWritePer();
      } else {
        if (!permissions.dispatcher.PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETWRITEPER)) {
          target.writeNeverAsk();
        }
      }
      break;
      // Result codes from any other request are ignored.
      default:
      break;
    }
  }
}
