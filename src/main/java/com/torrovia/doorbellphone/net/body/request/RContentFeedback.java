/*
 * Request body holding a token, a feedbackId, an int state and content text, stored as given.
 * state is not limited to any range.
 */
package com.torrovia.doorbellphone.net.body.request;

public class RContentFeedback extends CommRequest {
    private String token;
    private String feedbackId;
    private int state;
    private String content;

    public RContentFeedback(String token, String feedbackId, int state, String content) {
        this.token = token;
        this.feedbackId = feedbackId;
        this.state = state;
        this.content = content;
    }
}
