/*
 * Gets READ_PHONE_STATE for FragmentSetNewPsw. getPhoneMulti runs at once if the permission is
 * held, or after a grant delivered under request code 9. A denial leads to no call.
 */
package com.torrovia.doorbellphone.fragment;

import android.Manifest;

import permissions.dispatcher.PermissionUtils;

/**
 * 读取手机状态权限（READ_PHONE_STATE）请求辅助类。
 */
final class PhonePermissionHelper {

    private static final String[] PHONE_PERMISSIONS = {Manifest.permission.READ_PHONE_STATE};

    static void requestPhone(FragmentSetNewPsw target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PHONE_PERMISSIONS)) {
            target.getPhoneMulti();
        } else {
            target.requestPermissions(PHONE_PERMISSIONS, 9);
        }
    }

    static void onPhonePermissionResult(FragmentSetNewPsw target, int requestCode, int[] grantResults) {
        // Other request codes return early, so every permission result the fragment gets can be
        // passed in here.
        if (requestCode != 9) {
            return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
            target.getPhoneMulti();
        }
    }
}
