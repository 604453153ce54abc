/*
 * Request body holding token, communityId, cellId, an int type, content and an attachment String,
 * each stored as given.
 */
package com.torrovia.doorbellphone.net.body.request;

public class RCreatFeedback extends CommRequest {
    private String token;
    private String communityId;
    private String cellId;
    private int type;
    private String content;
    private String attachment;

    /**
     * Only type is an int. The five Strings sit in a fixed order, so a swap among them compiles
     * silently.
     */
    public RCreatFeedback(String token, String communityId, String cellId, int type, String content, String attachment) {
        this.token = token;
        this.communityId = communityId;
        this.cellId = cellId;
        this.type = type;
        this.content = content;
        this.attachment = attachment;
    }
}
