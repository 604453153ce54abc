/*
 * Request body that pairs a token with a communityId, both stored as given.
 */
package com.torrovia.doorbellphone.net.body.request;

public class RGetConfig extends CommRequest {
    private String token;
    private String communityId;

    public RGetConfig(String token, String communityId) {
        this.token = token;
        this.communityId = communityId;
    }
}
