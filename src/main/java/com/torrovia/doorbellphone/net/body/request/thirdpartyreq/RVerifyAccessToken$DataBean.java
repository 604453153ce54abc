package com.torrovia.doorbellphone.net.body.request.thirdpartyreq;

public class RVerifyAccessToken$DataBean {

    private String client;
    private String accessToken;

    public RVerifyAccessToken$DataBean(String client, String accessToken) {
        this.client = client;
        this.accessToken = accessToken;
    }
}
