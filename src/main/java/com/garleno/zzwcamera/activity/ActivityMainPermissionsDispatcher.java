/*
 * Guards the add-camera action behind the runtime CAMERA permission. It opens the scanner straight
 * away when the permission is held; otherwise it asks for it under request code 4 and handles the
 * answer once the activity forwards the result.
 */
package com.garleno.zzwcamera.activity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class ActivityMainPermissionsDispatcher {
    private static final int REQUEST_GETCAMERAPER = 4;

    private static final String[] PERMISSION_GETCAMERAPER = {"android.permission.CAMERA"};

    private ActivityMainPermissionsDispatcher() {
    }

    static void getCameraPerWithPermissionCheck(ActivityMain target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETCAMERAPER)) {
            target.getCameraPer();
            return;
        }
        ActivityCompat.requestPermissions(target, PERMISSION_GETCAMERAPER, REQUEST_GETCAMERAPER);
    }

    static void onRequestPermissionsResult(ActivityMain target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_GETCAMERAPER:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.getCameraPer();
                    return;
                }
                // If the user denied the permission and no rationale can be shown, which happens
                // after choosing never ask again, the user is told; after an ordinary denial
                // nothing happens.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETCAMERAPER)) {
                    target.cameraNeverAsk();
                    return;
                }
                break;
            default:
                break;
        }
    }
}
