/*
 * Request callback: success delivers a CommonBean, and faile carries no details.
 */
package com.garleno.zzwcamera.iface;

import com.garleno.zzwcamera.net.body.response.CommonBean;

public interface ResponseCallBcak {
    void success(CommonBean commonBean);
    void faile();
}
