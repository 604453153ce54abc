/*
 * Runs the activity's getCameraPer only once the CAMERA permission is held. The check entry point
 * either calls it directly or requests the permission. The result handler, which the activity must
 * forward to, calls it on grant, or calls cameraNeverAsk when a denial leaves no rationale to
 * show.
 */
package com.garleno.zzwcamera.activity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class AJBGatewayActivityPermissionsDispatcher {
    private static final String[] PERMISSION_GETCAMERAPER = {"android.permission.CAMERA"};
    /**
     * Matches the result callback to this request.
     */
    private static final int REQUEST_GETCAMERAPER = 0;

    private AJBGatewayActivityPermissionsDispatcher() {
    }

    static void getCameraPerWithPermissionCheck(AJBGatewayActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETCAMERAPER)) {
            target.getCameraPer();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_GETCAMERAPER, REQUEST_GETCAMERAPER);
        }
    }

    static void onRequestPermissionsResult(AJBGatewayActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_GETCAMERAPER:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.getCameraPer();
                    return;
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETCAMERAPER)) {
                    target.cameraNeverAsk();
                    return;
                } else {
                    return;
                }
            default:
                return;
        }
    }
}
