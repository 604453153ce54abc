/*
 * Request body holding only a token, stored as given.
 */
package com.torrovia.doorbellphone.net.body.request;

public class RToken extends CommRequest {
    private String token;

    public RToken(String token) {
        this.token = token;
    }
}
