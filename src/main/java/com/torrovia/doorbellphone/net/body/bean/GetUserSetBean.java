/*
 * Response holder that adds a single config value, held as one String, to CommonBean. getConfig
 * returns null until setConfig runs.
 */
package com.torrovia.doorbellphone.net.body.bean;

import com.garleno.zzwcamera.net.body.response.CommonBean;

public class GetUserSetBean extends CommonBean {
    private String config;

    public String getConfig() {
        return config;
    }

    public void setConfig(String config) {
        this.config = config;
    }

}
