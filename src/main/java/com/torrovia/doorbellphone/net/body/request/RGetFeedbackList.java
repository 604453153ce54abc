/*
 * Request body for a paged list: a token, an int type, and page and size ints, none of them
 * range-checked.
 */
package com.torrovia.doorbellphone.net.body.request;

public class RGetFeedbackList extends CommRequest {
    private String token;
    private int type;
    private int page;
    private int size;

    public RGetFeedbackList(String token, int type, int page, int size) {
        this.token = token;
        this.type = type;
        this.page = page;
        this.size = size;
    }
}
