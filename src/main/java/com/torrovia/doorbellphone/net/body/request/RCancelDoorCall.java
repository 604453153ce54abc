/*
 * Request body holding token, cellId and fUserId plus two int codes, type and baseType. The
 * constructor stores all five as given, with no range check on the codes.
 */
package com.torrovia.doorbellphone.net.body.request;

public class RCancelDoorCall extends CommRequest {
    private String token;
    private String cellId;
    private int type;
    private String fUserId;
    private int baseType;

    public RCancelDoorCall(String token, String cellId, int type, String fUserId, int baseType) {
        this.token = token;
        this.cellId = cellId;
        this.type = type;
        this.fUserId = fUserId;
        this.baseType = baseType;
    }
}
