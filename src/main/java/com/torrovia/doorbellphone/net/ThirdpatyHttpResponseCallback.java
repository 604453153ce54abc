package com.torrovia.doorbellphone.net;

import com.torrovia.doorbellphone.net.body.bean.thirdpartybean.ThirdpartyCommonBean;
import com.torrovia.doorbellphone.util.ToastUtils2;

/**
 * Wraps another callback and filters results by their code before forwarding, so only code 0
 * reaches the wrapped success.
 */
public class ThirdpatyHttpResponseCallback implements ThirdpartyResponseCallBcak {

    private ThirdpartyResponseCallBcak responI;

    public ThirdpatyHttpResponseCallback(ThirdpartyResponseCallBcak callback) {
        responI = callback;
    }

    @Override
    public void faile() {
        ToastUtils2.showToast("请检查网络连接");
        responI.faile();
    }

    @Override
    public void success(ThirdpartyCommonBean resultBean) {
        if (resultBean != null) {
            int code = resultBean.getCode();
            // Any non-zero code shows the message that ThirdpartyErrorInfo.errors maps to it, then
            // reports failure.
            if (code == 0) {
                responI.success(resultBean);
            } else {
                ToastUtils2.showToast(ThirdpartyErrorInfo.errors.get(code));
                responI.faile();
            }
        } else {
            // A null bean goes through this class's own faile, so it also shows the network-check
            // message.
            faile();
        }

    }
}
