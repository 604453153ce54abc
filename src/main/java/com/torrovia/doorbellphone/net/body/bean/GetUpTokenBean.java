/*
 * Response holder that adds a token and an id, both Strings, to CommonBean. Each getter returns
 * what its setter last stored, or null if it was never set.
 */
package com.torrovia.doorbellphone.net.body.bean;

import com.garleno.zzwcamera.net.body.response.CommonBean;

public class GetUpTokenBean extends CommonBean {
    private String token;
    private String id;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

}
