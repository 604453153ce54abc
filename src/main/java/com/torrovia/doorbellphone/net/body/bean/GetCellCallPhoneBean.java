/*
 * Holds two strings, callphone and cancall, beside CommonBean's fields; cancall is text rather
 * than a boolean, so callers compare its value themselves.
 */
package com.torrovia.doorbellphone.net.body.bean;

import com.garleno.zzwcamera.net.body.response.CommonBean;

public class GetCellCallPhoneBean extends CommonBean {

    private String callphone;
    private String cancall;

    public String getCallphone() {
        return callphone;
    }

    public String getCancall() {
        return cancall;
    }

    public void setCallphone(String callphone) {
        this.callphone = callphone;
    }

    public void setCancall(String cancall) {
        this.cancall = cancall;
    }
}
