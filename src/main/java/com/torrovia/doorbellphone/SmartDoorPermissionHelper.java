/*
 * Gates getFaceMulti on SmartDoorActivity behind CAMERA and WRITE_EXTERNAL_STORAGE with request
 * code 15. Results with any other code return early, so the activity can forward every result
 * here.
 */
package com.torrovia.doorbellphone;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * 智能门禁 权限 Helper
 */
final class SmartDoorPermissionHelper {
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    static void checkFaceMultiPermission(SmartDoorActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
            target.getFaceMulti();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSIONS, 15);
        }
    }

    static void onRequestPermissionsResult(SmartDoorActivity target, int requestCode, int[] grantResults) {
        if (requestCode != 15) {
            return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
            target.getFaceMulti();
        } else {
            // After a denial, no rationale for either permission marks a don't-ask-again denial,
            // which is reported through faceMultiNeverAsk.
            if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
                target.faceMultiNeverAsk();
            }
        }
    }
}
