/*
 * Request body for a paged query: token, communityId, buildNum and unitNum, plus page and size
 * ints. These are stored as given, with no check that page or size is positive.
 */
package com.torrovia.doorbellphone.net.body.request;

public class RGetCallLog extends CommRequest {
    private String token;
    private String communityId;
    private String buildNum;
    private String unitNum;
    private int page;
    private int size;

    public RGetCallLog(String token, String communityId, String buildNum, String unitNum, int page, int size) {
        this.token = token;
        this.communityId = communityId;
        this.buildNum = buildNum;
        this.unitNum = unitNum;
        this.page = page;
        this.size = size;
    }
}
