/*
 * Request body holding a token, a feedBackId and a type. Here type is a String, not an int as in
 * RGetFeedbackList and RCreatFeedback.
 */
package com.torrovia.doorbellphone.net.body.request;

public class RUpdateFeedbackState extends CommRequest {
    private String token;
    private String feedBackId;
    private String type;

    public RUpdateFeedbackState(String token, String feedBackId, String type) {
        this.token = token;
        this.feedBackId = feedBackId;
        this.type = type;
    }
}
