package com.torrovia.doorbellphone.net.body.request;

import com.torrovia.doorbellphone.util.AppUtils;

public class CommRequest {

    protected CommRequest() {
    }
    // unique id of each request
    public String requestId = "zzwandroid-"+ AppUtils.randomString(32);

}
