/*
 * Callback pair for third-party results: success with the parsed bean, or faile.
 */
package com.torrovia.doorbellphone.net;

import com.torrovia.doorbellphone.net.body.bean.thirdpartybean.ThirdpartyCommonBean;

public interface ThirdpartyResponseCallBcak {
    public void success(ThirdpartyCommonBean result);

    public void faile();
}
