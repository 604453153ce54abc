/*
 * Request body with a token and an optional faceToken. The one-argument constructor leaves
 * faceToken null.
 */
package com.torrovia.doorbellphone.net.body.request;

public class RCheckFace extends CommRequest {
    private String token;
    private String faceToken;

    public RCheckFace(String token) {
        this.token = token;
    }

    public RCheckFace(String token, String faceToken) {
        this.token = token;
        this.faceToken = faceToken;
    }
}
