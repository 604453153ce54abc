/*
 * Request body that pairs a token with a recordId, both stored by the constructor as given.
 */
package com.torrovia.doorbellphone.net.body.request;

public class RGetOpenDoorRecordInfo extends CommRequest {
    private String token;
    private String recordId;

    public RGetOpenDoorRecordInfo(String token, String recordId) {
        this.token = token;
        this.recordId = recordId;
    }
}
