package com.torrovia.doorbellphone.net.body.request.thirdpartyreq;

public class RGetAccessToken {


    private RGetAccessToken$Data data;
    private String requestId;

    public RGetAccessToken(RGetAccessToken$Data data, String requestId) {
        this.data = data;
        this.requestId = requestId;
    }
}
