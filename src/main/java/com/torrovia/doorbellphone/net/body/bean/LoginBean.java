/*
 * Response holder that adds one token String to CommonBean. getToken returns null until setToken
 * stores a value.
 */
package com.torrovia.doorbellphone.net.body.bean;

import com.garleno.zzwcamera.net.body.response.CommonBean;

public class LoginBean extends CommonBean {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
