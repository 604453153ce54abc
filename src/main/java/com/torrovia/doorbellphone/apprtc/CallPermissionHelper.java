/*
 * Asks for the record-audio permission for the call control fragment, using request code 5, and
 * handles the answer. If the permission is already held, getAudioPer runs at once. Otherwise the
 * system prompt is shown, and a grant that arrives later leads to the same call.
 */
package com.torrovia.doorbellphone.apprtc;

import permissions.dispatcher.PermissionUtils;

final class CallPermissionHelper {
    private static final String[] AUDIO_PERMISSIONS = new String[]{"android.permission.RECORD_AUDIO"};

    static void requestAudioPermission(CallControlFragment fragment) {
        if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), AUDIO_PERMISSIONS)) {
            fragment.getAudioPer();
        } else {
            fragment.requestPermissions(AUDIO_PERMISSIONS, 5);
        }
    }

    static void onAudioPermissionResult(CallControlFragment fragment, int requestCode, int[] grantResults) {
        // Results for any other request code belong to other requests and are ignored.
        if (requestCode != 5) {
            return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
            fragment.getAudioPer();
        } else {
            // After a denial, audioNeverAsk runs only when no rationale may be shown, which
            // usually means the user chose not to be asked again.
            if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment.getActivity(), AUDIO_PERMISSIONS)) {
                fragment.audioNeverAsk();
            }
        }
    }
}
