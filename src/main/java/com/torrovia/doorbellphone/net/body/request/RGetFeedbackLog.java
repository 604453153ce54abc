package com.torrovia.doorbellphone.net.body.request;

public class RGetFeedbackLog extends CommRequest {
    private String token;
    private String feedbackId;

    public RGetFeedbackLog(String token, String feedbackId) {
        this.token = token;
        this.feedbackId = feedbackId;
    }
}
