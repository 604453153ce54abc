/*
 * Callback passed to MobSDK.submitPermissionGrantResult. It only logs success or failure at debug
 * level, and it ignores the activity given to its constructor.
 */
package com.mob.commons.dialog;

import com.mob.OperationCallback;
import com.mob.tools.MobLog;

class MobAuthActivity$2 extends OperationCallback<Void> {

    MobAuthActivity$2(AuthActivity authActivity) { super(); }

    public void onComplete(Void data) {
        MobLog.getInstance().d("Submit pp grnt rst: S.");
    }

    public void onFailure(Throwable t) {
        MobLog.getInstance().d("Submit pp grnt rst: F.");
    }
}
