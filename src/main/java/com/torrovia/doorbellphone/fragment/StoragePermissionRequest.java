/*
 * Keeps a pending LifeFragment storage call with its status string. grant runs getStorage with
 * that string, proceed asks for the permission again under code 10, and cancel does nothing. The
 * fragment is held weakly, so both calls stop quietly if it is gone.
 */
package com.torrovia.doorbellphone.fragment;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;

final class StoragePermissionRequest implements GrantableRequest {
    private final WeakReference<LifeFragment> weakTarget;

    private final String statuString;

    StoragePermissionRequest(LifeFragment target, String statuString) {
        this.weakTarget = new WeakReference<>(target);
        this.statuString = statuString;
    }

    @Override
    public void proceed() {
        LifeFragment target = weakTarget.get();
        if (target == null) return;
        target.requestPermissions(StoragePermissionHelper.STORAGE_PERMISSIONS, 10);
    }

    @Override
    public void cancel() {
    }

    @Override
    public void grant() {
        LifeFragment target = weakTarget.get();
        if (target == null) return;
        target.getStorage(statuString);

    }
}
