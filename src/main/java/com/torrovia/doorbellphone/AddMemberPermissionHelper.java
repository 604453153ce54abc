/*
 * Gates contact reading in ActivityAddMember behind READ_CONTACTS. If the permission is already
 * held, the check runs readContacts at once; otherwise it asks the system with request code 2 and
 * the result method finishes the flow. The activity must pass its own onRequestPermissionsResult
 * arguments here for that second step to run.
 */
package com.torrovia.doorbellphone;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class AddMemberPermissionHelper {

    private static final String[] PERMISSIONS = {Manifest.permission.READ_CONTACTS};

    static void checkReadContactsPermission(ActivityAddMember target){
        if (PermissionUtils.hasSelfPermissions(target,PERMISSIONS)){
            target.readContacts();
        }else{
            ActivityCompat.requestPermissions(target,PERMISSIONS, 2);
        }
    }

    static void onRequestPermissionsResult(ActivityAddMember target, int requestCode, int[] grantResults){
        switch (requestCode){
            case 2:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.readContacts();
                }else{
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target,PERMISSIONS)){
                        target.getreadContactsNeverAsk();
                    }
                }
            break;
        }
    }

}
