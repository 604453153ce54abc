/*
 * Request body holding token, userId and phone, each a String stored unchecked.
 */
package com.torrovia.doorbellphone.net.body.request;

public class RRemoveUser extends CommRequest {
    private String token;
    private String userId;
    private String phone;

    public RRemoveUser(String token, String userId, String phone) {
        this.token = token;
        this.userId = userId;
        this.phone = phone;
    }
}
