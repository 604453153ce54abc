/*
 * Request body for fetching an access token: a client and token pair in Data, sent with a request
 * id; fields are set only through the constructors.
 */
package com.torrovia.doorbellphone.net.body.request.thirdpartyreq;

public class RGetAccessToken {


    private Data data;
    private String requestId;

    public RGetAccessToken(Data data, String requestId) {
        this.data = data;
        this.requestId = requestId;
    }

    /**
     * Nested payload; it has no getters, so the client and token can only be set here.
     */
    public static class Data {

        private String client;
        private String token;

        public Data(String client, String token) {
            this.client = client;
            this.token = token;
        }
    }
}
