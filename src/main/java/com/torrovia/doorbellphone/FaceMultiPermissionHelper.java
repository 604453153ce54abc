/*
 * Gates the face-update action on camera and storage permission together: requestFaceMulti runs
 * the action at once when both are held, otherwise asks for them under request code 16. The
 * activity must pass its permission results to onRequestPermissionsResult, which runs the action
 * on a grant.
 */
package com.torrovia.doorbellphone;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * Camera and storage permission for "update face" on FaceEnteringSuccessActivity (request code 16).
 */
final class FaceMultiPermissionHelper {
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final int REQUEST_FACE_MULTI = 16;

    static void requestFaceMulti(FaceEnteringSuccessActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
            target.getFaceMulti();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_FACE_MULTI);
        }
    }

    static void onRequestPermissionsResult(FaceEnteringSuccessActivity target, int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_FACE_MULTI) {
            return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
            target.getFaceMulti();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
            target.faceMultiNeverAsk();
        }
    }
}
