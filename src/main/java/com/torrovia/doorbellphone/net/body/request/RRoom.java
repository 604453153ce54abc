/*
 * Request body holding a token and a room id, both set only through the constructor.
 */
package com.torrovia.doorbellphone.net.body.request;

public class RRoom extends CommRequest {
    private String token;
    private String roomId;

    public RRoom(String token, String roomId) {
        this.token = token;
        this.roomId = roomId;
    }
}
