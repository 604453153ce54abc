/*
 * Request body that pairs a token with a cellId, both stored unchecked.
 */
package com.torrovia.doorbellphone.net.body.request;

public class RGetCellBandList extends CommRequest {
    private String token;
    private String cellId;

    public RGetCellBandList(String token, String cellId) {
        this.token = token;
        this.cellId = cellId;
    }
}
