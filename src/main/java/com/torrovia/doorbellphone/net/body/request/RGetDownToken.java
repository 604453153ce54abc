/*
 * Request body that pairs a token with a fileId, the same fields as GetFileByIdReq.
 */
package com.torrovia.doorbellphone.net.body.request;

public class RGetDownToken extends CommRequest {
    private String token;
    private String fileId;

    public RGetDownToken(String token, String fileId) {
        this.token = token;
        this.fileId = fileId;
    }
}
