package com.torrovia.doorbellphone.net;

import com.torrovia.doorbellphone.net.body.bean.thirdpartybean.ThirdpartyCommonBean;
import com.garleno.zzwcamera.util.ToastUtils;

public class ThirdpatyHttpResponseCallback implements ThirdpartyResponseCallBcak {

    private ThirdpartyResponseCallBcak responI;

    public ThirdpatyHttpResponseCallback(ThirdpartyResponseCallBcak callback) {
        responI = callback;
    }

    @Override
    public void faile() {
        ToastUtils.showToast("请检查网络连接");
        responI.faile();
    }

    @Override
    public void success(ThirdpartyCommonBean resultBean) {
        if (resultBean != null) {
            int code = resultBean.getCode();
            if (code == 0) {
                responI.success(resultBean);
            } else {
                ToastUtils.showToast(ThirdpartyErrorInfo.errors.get(code));
                responI.faile();
            }
        } else {
            faile();
        }

    }
}
