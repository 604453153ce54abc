/*
 * Callback contract: fail carries no details, while success receives the response as a CommonBean
 * subtype.
 */
package com.torrovia.doorbellphone.net.core;

import com.garleno.zzwcamera.net.body.response.CommonBean;

/***
 * 响应回调
 */
public interface ResponseCallback<T extends CommonBean> {

    void fail();

    void success(T t);
}
