/*
 * Request body of eight Strings (token, cellId, roomId, pwd, phone, imei, userId and androidId),
 * all stored unchecked.
 */
package com.torrovia.doorbellphone.net.body.request;

public class RUnBandAJBGateway extends CommRequest {
    private String token;
    private String cellId;
    private String roomId;
    private String pwd;
    private String phone;
    private String imei;
    private String userId;
    private String androidId;

    /**
     * Every parameter is a String, so an argument in the wrong slot still compiles. Note that
     * cellId precedes roomId here.
     */
    public RUnBandAJBGateway(String token, String cellId, String roomId, String pwd, String phone, String imei, String userId, String androidId) {
        this.token = token;
        this.cellId = cellId;
        this.roomId = roomId;
        this.pwd = pwd;
        this.phone = phone;
        this.imei = imei;
        this.userId = userId;
        this.androidId = androidId;
    }
}
