/*
 * Request body that pairs a token with a faceToken, both stored as given.
 */
package com.torrovia.doorbellphone.net.body.request;

public class RUpdateFaceToken extends CommRequest {
    private String token;
    private String faceToken;

    public RUpdateFaceToken(String token, String faceToken) {
        this.token = token;
        this.faceToken = faceToken;
    }
}
