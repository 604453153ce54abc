/*
 * Asks for coarse and fine location for ActivityElevator under request code 3, and calls its
 * getStorage once both are held, either at once or after the user grants them.
 */
package com.torrovia.doorbellphone;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * 梯控 定位权限 helper
 */
final class ElevatorPermissionHelper {
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    static void checkLocationPermission(ActivityElevator target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
            target.getStorage();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSIONS, 3);
        }
    }

    static void onRequestPermissionsResult(ActivityElevator target, int requestCode, int[] grantResults) {
        if (requestCode != 3) {
            return;
        }
        // True only when every entry in grantResults is granted; a denial of either of the two
        // permissions leads to the else branch.
        if (PermissionUtils.verifyPermissions(grantResults)) {
            target.getStorage();
        } else {
            if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
                target.storageNeverAsk();
            }
        }
    }

}
