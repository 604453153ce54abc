/*
 * Request body for checking an access token: a client and access token in DataBean, sent with a
 * request id; fields are set only through the constructors.
 */
package com.torrovia.doorbellphone.net.body.request.thirdpartyreq;

public class RVerifyAccessToken {

    private DataBean data;
    private String requestId;

    public RVerifyAccessToken(DataBean data, String requestId) {
        this.data = data;
        this.requestId = requestId;
    }

    public static class DataBean {

        private String client;
        private String accessToken;

        public DataBean(String client, String accessToken) {
            this.client = client;
            this.accessToken = accessToken;
        }
    }
}
