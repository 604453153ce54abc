/*
 * Request body holding token, communityId and buildId, each a String stored unchecked by the
 * constructor.
 */
package com.torrovia.doorbellphone.net.body.request;

public class RGetElevatorList extends CommRequest {
    private String token;
    private String communityId;
    private String buildId;

    public RGetElevatorList(String token, String communityId, String buildId) {
        this.token = token;
        this.communityId = communityId;
        this.buildId = buildId;
    }
}
