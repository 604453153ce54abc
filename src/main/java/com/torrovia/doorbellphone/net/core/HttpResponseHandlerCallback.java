/*
 * Decorator that hands each fail and success call straight to a wrapped ResponseCallback, with no
 * added handling.
 */
package com.torrovia.doorbellphone.net.core;

import com.garleno.zzwcamera.net.body.response.CommonBean;

public class HttpResponseHandlerCallback<T extends CommonBean> implements ResponseCallback<T> {

    /**
     * If this is null, both fail and success throw NullPointerException.
     */
    private ResponseCallback<T> responseCallback;

    public HttpResponseHandlerCallback(ResponseCallback<T> responseCallback) {
        this.responseCallback = responseCallback;
    }


    @Override
    public void fail() {
        responseCallback.fail();
    }

    @Override
    public void success(T t) {
        responseCallback.success(t);
    }

}
