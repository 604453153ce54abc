package com.torrovia.doorbellphone.net.body.request.thirdpartyreq;

public class RVerifyAccessToken {

    private RVerifyAccessToken$DataBean data;
    private String requestId;

    public RVerifyAccessToken(RVerifyAccessToken$DataBean data, String requestId) {
        this.data = data;
        this.requestId = requestId;
    }
}
