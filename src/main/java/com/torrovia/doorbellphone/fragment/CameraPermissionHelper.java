/*
 * Gets camera access for SecurityFragment. If CAMERA is already held, getCameraPer runs at once.
 * Otherwise permission is asked under request code 13, and the grant arrives through
 * onCameraPermissionResult.
 */
package com.torrovia.doorbellphone.fragment;

import android.Manifest;

import permissions.dispatcher.PermissionUtils;

/**
 * 摄像头权限请求辅助类。
 */
final class CameraPermissionHelper {

    private static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA};

    static void requestCamera(SecurityFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), CAMERA_PERMISSIONS)) {
            target.getCameraPer();
        } else {
            target.requestPermissions(CAMERA_PERMISSIONS, 13);
        }
    }

    static void onCameraPermissionResult(SecurityFragment target, int requestCode, int[] grantResults) {
        if (requestCode != 13) {
            return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
            target.getCameraPer();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), CAMERA_PERMISSIONS)) {
            target.cameraNeverAsk();
        }
    }
}
