/*
 * Request body that pairs a token with a feedbackId, both stored as given.
 */
package com.torrovia.doorbellphone.net.body.request;

public class RGetFeedback extends CommRequest {
    private String token;
    private String feedbackId;

    public RGetFeedback(String token, String feedbackId) {
        this.token = token;
        this.feedbackId = feedbackId;
    }
}
