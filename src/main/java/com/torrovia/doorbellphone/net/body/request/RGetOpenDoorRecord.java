/*
 * Request body for a paged query: token, communityId, buildId and cellId, plus page and size ints.
 * These are stored without checking that page or size is positive.
 */
package com.torrovia.doorbellphone.net.body.request;

public class RGetOpenDoorRecord extends CommRequest {
    private String token;
    private String communityId;
    private String buildId;
    private String cellId;
    private int page;
    private int size;

    public RGetOpenDoorRecord(String token, String communityId, String buildId, String cellId, int page, int size) {
        this.token = token;
        this.communityId = communityId;
        this.buildId = buildId;
        this.cellId = cellId;
        this.page = page;
        this.size = size;
    }
}
