/*
 * Request body that pairs a phone number with a code, both stored unchecked by the constructor.
 */
package com.torrovia.doorbellphone.net.body.request;

public class RCheckSMSCode extends CommRequest {
    private String phone;
    private String code;

    public RCheckSMSCode(String phone, String code) {
        this.phone = phone;
        this.code = code;
    }
}
