/*
 * Holds three text settings, ajbAlert, ajbPsw and ajbServerip, on top of whatever CommonBean
 * declares; each is null until set, and the class does no checking or conversion.
 */
package com.torrovia.doorbellphone.net.body.bean;

import com.garleno.zzwcamera.net.body.response.CommonBean;

public class BandAJBGatewayBean extends CommonBean {

    private String ajbAlert;
    private String ajbPsw;
    private String ajbServerip;

    public String getAjbAlert() {
        return ajbAlert;
    }

    public String getAjbPsw() {
        return ajbPsw;
    }

    public String getAjbServerip() {
        return ajbServerip;
    }

    public void setAjbAlert(String ajbAlert) {
        this.ajbAlert = ajbAlert;
    }

    public void setAjbPsw(String ajbPsw) {
        this.ajbPsw = ajbPsw;
    }

    public void setAjbServerip(String ajbServerip) {
        this.ajbServerip = ajbServerip;
    }
}
