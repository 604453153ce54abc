/*
 * Callback that gets a generic response bean on success, or failure with no detail.
 */
package com.torrovia.doorbellphone.presenter;

import com.garleno.zzwcamera.net.body.response.CommonBean;

public interface CommonCallback {
    void success(CommonBean entity);

    void fail();
}
