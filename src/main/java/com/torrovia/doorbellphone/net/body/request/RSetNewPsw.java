/*
 * Request body holding phone, password and num Strings. Unlike most requests here, it has no token
 * field.
 */
package com.torrovia.doorbellphone.net.body.request;

public class RSetNewPsw extends CommRequest {
    private String phone;
    private String password;
    private String num;

    public RSetNewPsw(String phone, String password, String num) {
        this.phone = phone;
        this.password = password;
        this.num = num;
    }
}
