/*
 * Request body holding a token and a fileId. Both are set once in the constructor and exposed
 * through no getter.
 */
package com.torrovia.doorbellphone.net.body.request;

public class GetFileByIdReq extends CommRequest {
    private String token;
    private String fileId;

    public GetFileByIdReq(String token, String fileId) {
        this.token = token;
        this.fileId = fileId;
    }
}
