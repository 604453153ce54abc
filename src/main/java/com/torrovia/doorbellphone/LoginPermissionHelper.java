/*
 * Requests six permissions together for ActivityLogin under request code 4, and runs getMulti when
 * all are held, either at once or after the user grants them.
 */
package com.torrovia.doorbellphone;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class LoginPermissionHelper {

    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,Manifest.permission.READ_CONTACTS,Manifest.permission.WRITE_CONTACTS,Manifest.permission.RECORD_AUDIO,Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE};

    static void checkMultiPermission(ActivityLogin target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
            target.getMulti();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSIONS, 4);
        }
    }

    static void onRequestPermissionsResult(ActivityLogin target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 4:
                // A denial of any one of the six ends the flow silently; no never-ask callback is
                // made here.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.getMulti();
                }
                break;
        }
    }
}
