/*
 * Handles the server reply to a name change for the new name captured at construction. Failure
 * shows an error toast and calls mDismiss. Success stores the name under "name" in the "app"
 * preferences, shows a confirmation toast, calls mDismiss, and returns the name to the caller
 * before finishing.
 */
package com.torrovia.doorbellphone;

import android.content.Intent;

import com.torrovia.doorbellphone.util.AppUtils;
import com.torrovia.doorbellphone.util.ToastUtils2;
import com.garleno.zzwcamera.iface.ResponseCallBcak;
import com.garleno.zzwcamera.net.body.response.CommonBean;

class ChangeUserNameActivity$2 implements ResponseCallBcak {
   
    ChangeUserNameActivity$2(ChangeUserNameActivity changeusernameactivity, String s) {
        activity = changeusernameactivity;
        newName = s;
    }

    @Override
    public void faile() {
    	 ToastUtils2.showToast(activity.getString(R.string.txt_no_humor));
        activity.mDismiss();
    }

    @Override
    public void success(CommonBean commonbean) {
    	AppUtils.SharedPerferencesCreat("app",
				"name", newName);
    	ToastUtils2.showToast(activity.getString(R.string.activity_my_message_setting_txt13));
        activity.mDismiss();
        // The caller receives result code 22 and the new name in the "newname" extra through
        // onActivityResult. The preference is written first, so it is stored even if no caller
        // reads the result.
        Intent data = new Intent();
		data.putExtra("newname", newName);
		activity.setResult(22, data);
		activity.finish();
    }

    final ChangeUserNameActivity activity;
    final String newName;
}
