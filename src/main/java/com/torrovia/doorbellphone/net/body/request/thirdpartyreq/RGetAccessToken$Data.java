package com.torrovia.doorbellphone.net.body.request.thirdpartyreq;

public class RGetAccessToken$Data {

    private String client;
    private String token;

    public RGetAccessToken$Data(String client, String token) {
        this.client = client;
        this.token = token;
    }
}
