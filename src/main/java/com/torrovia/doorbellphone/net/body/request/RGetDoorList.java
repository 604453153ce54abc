/*
 * Request body holding token, communityId and buildId, the same three fields as RGetElevatorList.
 */
package com.torrovia.doorbellphone.net.body.request;

public class RGetDoorList extends CommRequest {
    private String token;
    private String communityId;
    private String buildId;

    public RGetDoorList(String token, String communityId, String buildId) {
        this.token = token;
        this.communityId = communityId;
        this.buildId = buildId;
    }
}
