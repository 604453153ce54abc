/*
 * Request body holding token, cellId, roomId and userId plus pwd and newPwd: six Strings stored
 * unchecked.
 */
package com.torrovia.doorbellphone.net.body.request;

public class RSetAJBGatewayPsw extends CommRequest {
    private String token;
    private String cellId;
    private String roomId;
    private String userId;
    private String pwd;
    private String newPwd;

    /**
     * pwd comes before newPwd, and since both are Strings, swapping them compiles silently.
     */
    public RSetAJBGatewayPsw(String token, String cellId, String roomId, String userId, String pwd, String newPwd) {
        this.token = token;
        this.cellId = cellId;
        this.roomId = roomId;
        this.userId = userId;
        this.pwd = pwd;
        this.newPwd = newPwd;
    }
}
