/*
 * Request body holding a token, a jPushId and a phone String, all stored by the constructor as
 * given.
 */
package com.torrovia.doorbellphone.net.body.request;

public class RReportRegistrationIdWithAlias extends CommRequest {
    private String token;
    private String jPushId;
    private String phone;

    public RReportRegistrationIdWithAlias(String token, String jPushId, String phone) {
        this.token = token;
        this.jPushId = jPushId;
        this.phone = phone;
    }
}
