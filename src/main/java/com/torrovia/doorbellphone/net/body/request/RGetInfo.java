/*
 * Request body that pairs a token with an infoId, both stored unchecked.
 */
package com.torrovia.doorbellphone.net.body.request;

public class RGetInfo extends CommRequest {
    private String token;
    private String infoId;

    public RGetInfo(String token, String infoId) {
        this.token = token;
        this.infoId = infoId;
    }
}
