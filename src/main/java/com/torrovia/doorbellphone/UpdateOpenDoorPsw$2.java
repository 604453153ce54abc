package com.torrovia.doorbellphone;

import android.content.Intent;

import com.garleno.zzwcamera.iface.ResponseCallBcak;
import com.torrovia.doorbellphone.util.AppUtils;
import com.garleno.zzwcamera.net.body.response.CommonBean;

class UpdateOpenDoorPsw$2 implements ResponseCallBcak {
    final UpdateOpenDoorPsw activity;
    final String newPsw;

    UpdateOpenDoorPsw$2(UpdateOpenDoorPsw activity, String newPsw) {
        this.activity = activity;
        this.newPsw = newPsw;
    }

    @Override
    public void success(CommonBean baseBean) {
        AppUtils.SharedPerferencesCreat("app", "openpsw", newPsw);
        Intent intent = new Intent();
        intent.putExtra("newPsw", newPsw);
        activity.setResult(118, intent);
        activity.finish();
    }

    @Override
    public void faile() {
    }
}
