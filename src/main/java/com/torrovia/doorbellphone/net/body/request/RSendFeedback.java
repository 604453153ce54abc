/*
 * Request body holding token, communityId, cellId, feedbackId, content and attachment: six Strings
 * stored as given.
 */
package com.torrovia.doorbellphone.net.body.request;

public class RSendFeedback extends CommRequest {
    private String token;
    private String communityId;
    private String cellId;
    private String feedbackId;
    private String content;
    private String attachment;

    /**
     * All six parameters are Strings in a fixed order, so the compiler will not catch a swapped
     * argument.
     */
    public RSendFeedback(String token, String communityId, String cellId, String feedbackId, String content, String attachment) {
        this.token = token;
        this.communityId = communityId;
        this.cellId = cellId;
        this.feedbackId = feedbackId;
        this.content = content;
        this.attachment = attachment;
    }
}
