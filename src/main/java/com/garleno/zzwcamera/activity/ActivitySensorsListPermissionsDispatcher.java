/*
 * Runs the camera permission flow for ActivitySensorsList. getCameraPerWithPermissionCheck either
 * calls getCameraPer at once or asks the system, using request code 5. onRequestPermissionsResult
 * completes the flow when the activity forwards the answer with that code.
 */
package com.garleno.zzwcamera.activity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class ActivitySensorsListPermissionsDispatcher {

    private static final int REQUEST_GETCAMERAPER = 5;

    private static final String[] PERMISSION_GETCAMERAPER = new String[]{"android.permission.CAMERA"};


    private ActivitySensorsListPermissionsDispatcher() {
    }

    static void getCameraPerWithPermissionCheck(ActivitySensorsList target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETCAMERAPER)) {
            target.getCameraPer();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_GETCAMERAPER, REQUEST_GETCAMERAPER);
        }
    }

    static void onRequestPermissionsResult(ActivitySensorsList target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_GETCAMERAPER:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.getCameraPer();
                } else {
                    // On denial, cameraNeverAsk runs only when no rationale would be shown, as
                    // after the user chose not to be asked again; otherwise nothing happens.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETCAMERAPER)) {
                        target.cameraNeverAsk();
                    }
                }
                break;
            default:
                break;
        }
    }
}
