/*
 * Request body holding token, cellId, userId and an info String, each stored by the constructor
 * without checks.
 */
package com.torrovia.doorbellphone.net.body.request;

public class RDelUser extends CommRequest {
    private String token;
    private String cellId;
    private String userId;
    private String info;

    public RDelUser(String token, String cellId, String userId, String info) {
        this.token = token;
        this.cellId = cellId;
        this.userId = userId;
        this.info = info;
    }
}
