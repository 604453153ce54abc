/*
 * Request body for unbinding a camera, posted by uBandAJBCamera; it matches the bind body minus
 * the password, and Gson writes each field under its own name.
 */
package com.garleno.zzwcamera.net.body.request;

public class RUBandAJBCamera {

    private String token;
    private String communityId;
    private String buildId;
    private String cellId;
    private String addressId;
    private String ipcId;
    private String requestId;

    public RUBandAJBCamera(String token, String communityId, String buildId, String cellId, String addressId, String ipcId, String requestId) {
        this.token = token;
        this.communityId = communityId;
        this.buildId = buildId;
        this.cellId = cellId;
        this.addressId = addressId;
        this.ipcId = ipcId;
        this.requestId = requestId;
    }
}
