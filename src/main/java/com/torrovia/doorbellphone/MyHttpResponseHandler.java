package com.torrovia.doorbellphone;

import com.garleno.zzwcamera.iface.ResponseCallBcak;
import com.garleno.zzwcamera.net.body.response.CommonBean;

import java.lang.ref.WeakReference;

/**
 * A request result for a screen that may be gone by the time it arrives: the screen is held weakly
 * and the hooks run only while it is there, onFinished after either outcome.
 */
abstract class MyHttpResponseHandler<T> implements ResponseCallBcak {
    private final WeakReference<T> reference;

    MyHttpResponseHandler(T reference) {
        this.reference = new WeakReference<>(reference);
    }

    @Override
    public void success(CommonBean commonBean) {
        T target = reference.get();
        if (target == null) {
            return;
        }
        onSuccessResponse(target, commonBean == null ? null : commonBean.getErrormsg());
        onFinished(target);
    }

    @Override
    public void faile() {
        T target = reference.get();
        if (target == null) {
            return;
        }
        onFailureResponse(target, -1, "");
        onFinished(target);
    }

    protected abstract void onSuccessResponse(T reference, String responseString);

    protected abstract void onFailureResponse(T reference, int statusCode, String errString);

    protected abstract void onFinished(T reference);
}
