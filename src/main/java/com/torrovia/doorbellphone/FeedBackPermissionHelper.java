/*
 * Requires both CAMERA and READ_EXTERNAL_STORAGE before feedbackMulti runs on ActivityAddFeedBack.
 * If both are held it runs at once; otherwise request code 1 is sent and the result method makes
 * the decision.
 */
package com.torrovia.doorbellphone;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class FeedBackPermissionHelper {

    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE};

    static void checkFeedbackMultiPermission(ActivityAddFeedBack target){
        if (PermissionUtils.hasSelfPermissions(target,PERMISSIONS)){
            target.feedbackMulti();
        }else{
            ActivityCompat.requestPermissions(target,PERMISSIONS,1);
        }
    }

    static void onRequestPermissionsResult(ActivityAddFeedBack target, int requestCode, int[] grantResults){
        switch (requestCode){
            case 1:
                if (PermissionUtils.verifyPermissions(grantResults)){
                    target.feedbackMulti();
                }else{
                    // Reached after a denial when no permission in the set asks for a rationale,
                    // which is how a don't-ask-again denial shows up.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target,PERMISSIONS)){
                        target.feedbackMultiNeverAsk();
                    }
                }
                break;
        }
    }
}
