/*
 * Request body built in one step from a token, user, account, password and an int type. Nothing is
 * checked, so nulls and any type value are stored as given.
 */
package com.torrovia.doorbellphone.net.body.request;

public class RAddUser extends CommRequest {
    private String token;
    private String user;
    private String account;
    private String password;
    private int type;

    public RAddUser(String token, String user, String account, String password, int type) {
        this.token = token;
        this.user = user;
        this.account = account;
        this.password = password;
        this.type = type;
    }
}
