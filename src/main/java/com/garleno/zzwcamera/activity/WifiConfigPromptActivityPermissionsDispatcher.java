/*
 * Gates getWifiPer behind the coarse location and audio recording permissions for
 * WifiConfigPromptActivity. If both are already held, it calls getWifiPer at once. Otherwise it
 * requests them under code 6, and onRequestPermissionsResult calls getWifiPer only when every
 * result is granted. On denial it calls wifiPerNeverAsk only when no rationale should be shown;
 * otherwise nothing happens.
 */
package com.garleno.zzwcamera.activity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class WifiConfigPromptActivityPermissionsDispatcher {
    private static final int REQUEST_GETWIFIPER = 6;

    private static final String[] PERMISSION_GETWIFIPER = new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.RECORD_AUDIO"};

    private WifiConfigPromptActivityPermissionsDispatcher() {
    }

    static void getWifiPerWithPermissionCheck(WifiConfigPromptActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETWIFIPER)) {
            target.getWifiPer();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_GETWIFIPER, REQUEST_GETWIFIPER);
        }
    }

    static void onRequestPermissionsResult(WifiConfigPromptActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_GETWIFIPER:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.getWifiPer();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETWIFIPER)) {
                        target.wifiPerNeverAsk();
                    }
                }
                break;
            default:
                break;
        }
    }

}
