/*
 * Gates getFaceMulti on AcitvityMyHouse behind CAMERA and WRITE_EXTERNAL_STORAGE, using request
 * code 0. onRequestPermissionsResult finishes the flow and must receive the activity's own result
 * arguments.
 */
package com.torrovia.doorbellphone;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class MyHousePermissionHelper {


    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    static void checkFaceMultiPermission(AcitvityMyHouse target){
            if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS)){
                target.getFaceMulti();
            }else {
                    ActivityCompat.requestPermissions(target, PERMISSIONS, 0);
            }
    }

    static  void  onRequestPermissionsResult(AcitvityMyHouse target, int requestCode, int[] grantResults){
        switch (requestCode){
            case 0: if (PermissionUtils.verifyPermissions(grantResults)){
                        target.getFaceMulti();
                    }else {
                        // After a denial, no rationale for any permission in the set marks a
                        // don't-ask-again denial, which the activity learns of through
                        // faceMultiNeverAsk.
                        if (!PermissionUtils.shouldShowRequestPermissionRationale(target,PERMISSIONS))
                            target.faceMultiNeverAsk();
                    }
                    break;
        }
    }
}
