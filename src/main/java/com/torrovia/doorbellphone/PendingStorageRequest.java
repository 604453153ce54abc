/*
 * Keeps a storage path for SettingActivity while WRITE_EXTERNAL_STORAGE is being requested, so
 * that grant can later call getStorage with that same path.
 */
package com.torrovia.doorbellphone;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;

final class PendingStorageRequest implements GrantableRequest {

    /**
     * Weak, so a held request does not keep the activity alive; grant and proceed do nothing once
     * it is gone.
     */
    private final WeakReference<SettingActivity> activityRef;
    private final  String path;



    PendingStorageRequest(SettingActivity activity,String path){

        this.activityRef = new WeakReference<>(activity);
        this.path = path;
    }

    @Override
    public void grant() {
        SettingActivity activity = this.activityRef.get();

        if (activity == null) {
            return;
        }
        activity.getStorage(this.path);
    }

    public void proceed() {
        SettingActivity activity = this.activityRef.get();

        if (activity == null) {
            return;
        }
        // Uses the same code 14 as SettingStoragePermissionHelper, so the result reaches its
        // handler.
        ActivityCompat.requestPermissions(activity,SettingStoragePermissionHelper.STORAGE_PERMISSIONS,14);
    }

    public void cancel() {

    }
}
