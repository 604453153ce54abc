/*
 * Request body that pairs a token with a cellId, the same shape as RGetCellBandList and RSelCell.
 */
package com.torrovia.doorbellphone.net.body.request;

public class RGetCellCallPhone extends CommRequest {
    private String token;
    private String cellId;

    public RGetCellCallPhone(String token, String cellId) {
        this.token = token;
        this.cellId = cellId;
    }
}
