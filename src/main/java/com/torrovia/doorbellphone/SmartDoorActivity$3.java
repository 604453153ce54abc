package com.torrovia.doorbellphone;

import android.content.Intent;

import com.garleno.zzwcamera.iface.ResponseCallBcak;
import com.torrovia.doorbellphone.net.body.bean.GetFaceTokenBean;
import com.garleno.zzwcamera.net.body.response.CommonBean;

class SmartDoorActivity$3 implements ResponseCallBcak {
    final SmartDoorActivity activity;

    SmartDoorActivity$3(SmartDoorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(CommonBean baseBean) {
        activity.dismissDialogs();
        com.torrovia.doorbellphone.util.Analytics.onEvent(activity, "btn_click_face_recognition_unlock");
        GetFaceTokenBean faceBean=(GetFaceTokenBean)baseBean;
        String faceState=faceBean.getFaceState();
        if ("0".equals(faceState)||"1".equals(faceState)){
            activity.startActivity(new Intent(activity, FaceEnteringActivity.class));
        }else {
            activity.startActivity(new Intent(activity, FaceEnteringSuccessActivity.class));
        }
    }

    @Override
    public void faile() {
        activity.dismissDialogs();
    }
}
