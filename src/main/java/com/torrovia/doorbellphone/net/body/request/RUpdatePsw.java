/*
 * Request body holding a token, a String type, oldPassword and newPassword. The two passwords are
 * adjacent Strings, so swapping them compiles silently.
 */
package com.torrovia.doorbellphone.net.body.request;

public class RUpdatePsw extends CommRequest {
    private String token;
    private String type;
    private String oldPassword;
    private String newPassword;

    public RUpdatePsw(String token, String type, String oldPassword, String newPassword) {
        this.token = token;
        this.type = type;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }
}
