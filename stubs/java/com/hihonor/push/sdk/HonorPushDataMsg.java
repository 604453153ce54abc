package com.hihonor.push.sdk;

/**
 * Stand-in for Honor's push SDK (vendor repository, not served): one data message.
 */
public class HonorPushDataMsg {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
