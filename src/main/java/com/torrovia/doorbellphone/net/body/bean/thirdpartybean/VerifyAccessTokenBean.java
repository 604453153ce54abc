/*
 * Holds one phone String, readable through getPhone, with no setter.
 */
package com.torrovia.doorbellphone.net.body.bean.thirdpartybean;

public class VerifyAccessTokenBean {
    private String phone;

    public String getPhone() {
        return phone;
    }
}
