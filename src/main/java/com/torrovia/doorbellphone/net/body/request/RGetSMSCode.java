/*
 * Request body holding only a phone String, stored unchecked.
 */
package com.torrovia.doorbellphone.net.body.request;

public class RGetSMSCode extends CommRequest {
    private String phone;

    public RGetSMSCode(String phone) {
        this.phone = phone;
    }
}
