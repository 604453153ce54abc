/*
 * Request body of eight String fields, from token and devId through to gatewayInfoUserId, each
 * stored unchecked by the constructor.
 */
package com.torrovia.doorbellphone.net.body.request;

public class RBandAJBGateway extends CommRequest {
    private String token;
    private String devId;
    private String devName;
    private String gatewayInfoPwd;
    private String roomId;
    private String cellId;
    private String pwd;
    private String gatewayInfoUserId;

    /**
     * Every parameter is a String, so a swapped argument compiles silently. Note that roomId comes
     * before cellId here.
     */
    public RBandAJBGateway(String token, String devId, String devName, String gatewayInfoPwd, String roomId, String cellId, String pwd, String gatewayInfoUserId) {
        this.token = token;
        this.devId = devId;
        this.devName = devName;
        this.gatewayInfoPwd = gatewayInfoPwd;
        this.roomId = roomId;
        this.cellId = cellId;
        this.pwd = pwd;
        this.gatewayInfoUserId = gatewayInfoUserId;
    }
}
