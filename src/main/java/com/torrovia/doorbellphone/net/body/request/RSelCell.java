/*
 * Request body that pairs a token with a cellId, both stored unchecked.
 */
package com.torrovia.doorbellphone.net.body.request;

public class RSelCell extends CommRequest {
    private String token;
    private String cellId;

    public RSelCell(String token, String cellId) {
        this.token = token;
        this.cellId = cellId;
    }
}
