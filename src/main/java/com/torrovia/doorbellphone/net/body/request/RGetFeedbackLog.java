/*
 * Request body with a token and a feedbackId, plus an optional time String.
 */
package com.torrovia.doorbellphone.net.body.request;

public class RGetFeedbackLog extends CommRequest {
    private String token;
    private String feedbackId;
    private String time;

    /**
     * This form leaves time null. The three-argument form chains to it and then sets time.
     */
    public RGetFeedbackLog(String token, String feedbackId) {
        this.token = token;
        this.feedbackId = feedbackId;
    }

    public RGetFeedbackLog(String token, String feedbackId, String time) {
        this(token, feedbackId);
        this.time = time;
    }
}
