/*
 * Request body holding a token, a doorId, an int type and a phone, stored as given with no check
 * on type.
 */
package com.torrovia.doorbellphone.net.body.request;

public class ROpenDoor extends CommRequest {
    private String token;
    private String doorId;
    private int type;
    private String phone;

    public ROpenDoor(String token, String doorId, int type, String phone) {
        this.token = token;
        this.doorId = doorId;
        this.type = type;
        this.phone = phone;
    }
}
