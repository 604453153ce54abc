/*
 * Gets microphone access for DoorBellFragment. getMicMulti runs at once when RECORD_AUDIO is held,
 * or after a grant delivered under request code 7. A denial with no rationale to show calls
 * micNeverAsk.
 */
package com.torrovia.doorbellphone.fragment;

import android.Manifest;

import permissions.dispatcher.PermissionUtils;

/**
 * 录音权限请求辅助类。
 * 已授权时直接执行，否则申请权限；被拒绝且不再询问时调用 micNeverAsk。
 */
final class MicPermissionHelper {

    private static final String[] MIC_PERMISSIONS = {Manifest.permission.RECORD_AUDIO};

    static void requestMic(DoorBellFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), MIC_PERMISSIONS)) {
            target.getMicMulti();
        } else {
            target.requestPermissions(MIC_PERMISSIONS, 7);
        }
    }

    static void onMicPermissionResult(DoorBellFragment target, int requestCode, int[] grantResults) {
        // Results for other request codes belong to other permissions and are left alone.
        if (requestCode != 7) {
            return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
            target.getMicMulti();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), MIC_PERMISSIONS)) {
            target.micNeverAsk();
        }
    }
}
