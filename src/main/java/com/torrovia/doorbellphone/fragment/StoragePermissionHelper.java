/*
 * Runs LifeFragment.getStorage behind the WRITE_EXTERNAL_STORAGE check. When the permission is
 * missing, the call is stored as a pending request and permission is asked under code 10. The
 * result hook runs that pending call on a grant, or calls storageNeverAsk on a denial with no
 * rationale.
 */
package com.torrovia.doorbellphone.fragment;

import android.Manifest;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * 存储权限请求辅助类。
 * 未授权时缓存待执行的请求，授权结果返回后再执行。
 */
final class StoragePermissionHelper {

    static final String[] STORAGE_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Static, so only one pending call exists at a time. A new request replaces the old one, and
     * each code-10 result clears it.
     */
    private static GrantableRequest sStoragePendingRequest;

    static void requestStorage(LifeFragment target, String statuString) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), STORAGE_PERMISSIONS)) {
            target.getStorage(statuString);
        } else {
            sStoragePendingRequest = new StoragePermissionRequest(target, statuString);
            target.requestPermissions(STORAGE_PERMISSIONS, 10);
        }
    }

    static void onStoragePermissionResult(LifeFragment target, int requestCode, int[] grantResults) {
        if (requestCode != 10) {
            return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
            // A grant with no stored call, for example after the field was cleared, runs nothing.
            if (sStoragePendingRequest != null) {
                sStoragePendingRequest.grant();
            }
        } else {
            //第二次拒绝选择永远不再询问
            if (!PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), STORAGE_PERMISSIONS)) {
                target.storageNeverAsk();
            }
        }
        sStoragePendingRequest = null;
    }
}
