/*
 * Runs SettingActivity's getStorage for a path only while WRITE_EXTERNAL_STORAGE is held. When it
 * must ask first, the path waits in a static pendingRequest until the code 14 result arrives, and
 * is then run or dropped.
 */
package com.torrovia.doorbellphone;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class SettingStoragePermissionHelper {


    static final String[] STORAGE_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Shared static slot for a single request: a second requestStorage before the result replaces
     * the first.
     */
    private static GrantableRequest pendingRequest;

    static void onRequestPermissionsResult(SettingActivity target, int requestCode, int[] grantResults){
        switch (requestCode){
            case 14:
                if (PermissionUtils.verifyPermissions(grantResults)){
                    if (pendingRequest!= null){
                        pendingRequest.grant();
                    }
                }else{
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target,STORAGE_PERMISSIONS)){
                        target.storageNeverAsk();
                    }
                }
                // Cleared whether the permission was granted or denied, so a later grant cannot
                // run a stale path.
                pendingRequest = null;
                break;
        }
    }

    static void requestStorage(SettingActivity target, String path){
        if (PermissionUtils.hasSelfPermissions(target,STORAGE_PERMISSIONS)){
            target.getStorage(path);
        }else{
            pendingRequest = new PendingStorageRequest(target,path);
            ActivityCompat.requestPermissions(target,STORAGE_PERMISSIONS,14);
        }
    }
}
