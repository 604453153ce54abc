/*
 * Response holder that adds a list of service strings to CommonBean. getServices returns the
 * stored list itself, or null when it is unset.
 */
package com.torrovia.doorbellphone.net.body.bean;

import com.garleno.zzwcamera.net.body.response.CommonBean;

import java.util.List;

public class GetConfigBean extends CommonBean {
    private List<String> services;

    public List<String> getServices() {
        return services;
    }

    public void setServices(List<String> services) {
        this.services = services;
    }

}
